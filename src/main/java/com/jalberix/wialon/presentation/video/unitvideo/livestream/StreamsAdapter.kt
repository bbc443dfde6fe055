/*
 * Shows each StreamCamera of one unit as a StreamingView row, with rows diffed by
 * StreamsDiffUtilCallBack when a new list is submitted. Binding wires a gesture detector to each
 * row. A single tap asks the view to handle the stream for the camera and unit ids and passes
 * error text to onStreamError. A double tap marks the view LOADING and hands the link, ids and a
 * title to onFullScreen. A row that leaves the window has its stream stopped.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.video.StreamCamera
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.notifications.StreamsDiffUtilCallBack
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.views.streaming.StreamingView
import kotlinx.android.synthetic.main.item_stream_view.view.*

class StreamsAdapter(
    private val onStreamError: (String) -> Unit,
    val unit: UnitModel,
    private val onFullScreen: (String, Long, Int, String) -> Unit
) :
    ListAdapter<StreamCamera, StreamsAdapter.ViewHolder>(
        StreamsDiffUtilCallBack<StreamCamera>()
    ) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent._inflate(R.layout.item_stream_view)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Any row scrolled out or removed stops streaming, so detached views do not keep playing.
        holder.v.streamView.stopStreamManually()
    }

    inner class ViewHolder(var v: View) : RecyclerView.ViewHolder(v) {

        fun bind(camera: StreamCamera, position: Int) {
            val view = v.streamView
            // A fresh detector is built on every bind, so a recycled holder always acts on the
            // camera it currently shows.
            val detector = GestureDetector(v.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // onSingleTapConfirmed fires only after the double-tap timeout passes, so a
                    // double tap does not also trigger this.
                    view.onClick(camera.id, unit.id) { onStreamError(it) }
                    return super.onSingleTapConfirmed(e)
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    // A blank name falls back to the "cam" string plus the id, e.g. a blank camera
                    // with id 3 shows that string followed by " 3".
                    val chName = if (camera.name.isNotBlank()) camera.name
                    else "${v.context?.getString(R.string.cam)} ${camera.id}"

                    v.streamView.state = StreamingView.StreamState.LOADING
                    v.streamView.chId = camera.id
                    // A missing link is sent as an empty string, and the title joins channel and
                    // unit names, e.g. "Front/Truck 12".
                    onFullScreen(view.streamLink ?: "", unit.id, camera.id, "$chName/${unit.name}")
                    return super.onDoubleTap(e)
                }

                // Returning true on onDown claims the gesture; otherwise the detector would not
                // see the later events it needs to recognise taps.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }
            })
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(touchedView: View, event: MotionEvent): Boolean {
                    // Each touch goes to the detector, and its result decides whether the event is
                    // consumed.
                    return detector.onTouchEvent(event)
                }
            })
            view.setStreamName(if (camera.name.isNotBlank()) camera.name else "${view.context.getString(R.string.cam)} ${camera.id}")
        }
    }
}
