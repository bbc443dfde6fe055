/*
 * Shows one video player row per channel of a unit's recorded files and reports back once all of
 * them are ready. Each bound row takes its name from the unit's camera settings and is prepared
 * with its file's link. When its file loads, the row adds its channel and duration to
 * preparedItems through videoPreparing, and once that count matches items the longest duration
 * goes to onVideoPrepared. submitList resets both lists, so a new set of files restarts that
 * count. The holder's play, pause, seek and stop methods drive a row's player from outside, and
 * detaching a row stops its stream.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.views.videofiles.VideoFilesView
import kotlinx.android.synthetic.main.item_video_files_view.view.*

class VideoFilesAdapter(private val onStreamError: (error: String) -> Unit,
                        val unit: UnitModel,
                        private val onFullScreen: (model: VideoFilesModel) -> Unit,
                        private val onVideoPrepared: (channel: Int, duration: Long) -> Unit
) : RecyclerView.Adapter<VideoFilesAdapter.ViewHolder>() {

    var items: MutableList<VideoFilesModel> = mutableListOf()
    // Pairs of channel and reported duration, cleared by submitList so durations from an earlier
    // list never count toward the new one.
    var preparedItems: MutableList<Pair<Int, Int>> = mutableListOf()

    // Declared inner so it can reach unit, the adapter's callbacks and videoPreparing.
    inner class ViewHolder(var v: View) : RecyclerView.ViewHolder(v) {

        fun bind(videoFilesModel: VideoFilesModel, position: Int) {
            v.videoFilesView.setOnTouchListener(object : View.OnTouchListener {

                val gestureDetector = GestureDetector(v.context, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                        return super.onSingleTapConfirmed(e)
                    }

                    // A double tap marks the row as loading and tags it with its channel before
                    // handing the model to onFullScreen.
                    override fun onDoubleTap(e: MotionEvent?): Boolean {
                        v.videoFilesView.state = VideoFilesView.VideoFilesState.LOADING
                        v.videoFilesView.chId = videoFilesModel.channel
                        onFullScreen(videoFilesModel)
                        return super.onDoubleTap(e)
                    }

                    // Returning true on the down event makes onTouch return true, so the view
                    // keeps getting the rest of the gesture and the detector can see a second tap.
                    override fun onDown(e: MotionEvent?): Boolean {
                        return true
                    }
                })

                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return gestureDetector.onTouchEvent(event)
                }
            })

            // This is null when the unit has no video settings, has no cameras, or has no camera
            // whose id matches the channel.
            val camera = unit.videoSettings?.cameras?.firstOrNull { it.id == videoFilesModel.channel }
            // For example, channel 3 with no matching camera is named with the cam string followed
            // by " 3".
            val streamName = camera?.getValidName(v.videoFilesView.context) ?: "${v.videoFilesView.context.getString(R.string.cam)} ${videoFilesModel.channel}"
            v.videoFilesView.setStreamName(streamName)
            v.videoFilesView.prepare(
                    channelId = videoFilesModel.channel,
                    streamLink = videoFilesModel.url,
                    onError = { error: String -> onStreamError.invoke(error) },
                    onPrepared = { duration ->
                        v.videoFilesView.setBackgroundColor(getColor(v.videoFilesView.context, R.color.black))
                        videoPreparing(videoFilesModel.channel, duration) }
            )
        }

        fun setCurrentPositionChangeListener(onCurrentPositionChangeListener: VideoFilesView.OnCurrentPositionChangeListener) {
            v.videoFilesView.onCurrentPositionChangeListener = onCurrentPositionChangeListener
        }

        fun play(videoFilesModel: VideoFilesModel) {
            v.videoFilesView.play(
                    channelId = videoFilesModel.channel,
                    streamLink = videoFilesModel.url,
                    onError = { error: String -> onStreamError.invoke(error) })
        }

        // camId is just passed back to onSeekComplete, so the caller learns which row finished
        // seeking.
        fun seekTo(position: Int, camId: Int, onSeekComplete: ((channel: Int) -> Unit)) {
            v.videoFilesView.seekTo(position) { onSeekComplete.invoke(camId) }
        }

        fun pause() {
            v.videoFilesView.pauseStream()
        }

        fun stop() {
            pause()
            // Rewinds to position 1, and the -1 passed back is ignored by the empty callback.
            seekTo(1, -1) { }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoFilesAdapter.ViewHolder {
        return ViewHolder(parent._inflate(R.layout.item_video_files_view))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VideoFilesAdapter.ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    // Refills the same list object rather than replacing it, then forces a full rebind.
    fun submitList(list: List<VideoFilesModel>) {
        items.clear()
        items.addAll(list)
        preparedItems.clear()
        notifyDataSetChanged()
    }

    // Stops the stream of a row that is scrolled off or removed, so it does not keep playing out
    // of view.
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.v.videoFilesView.stopStreamManually()
    }


    // Once every item is prepared, reports the channel with the longest duration.
    internal fun videoPreparing(channel: Int, duration: Int) {
        // A channel that reports again (its row bound again, or its file loaded again) is
        // counted once, so the count reaches the item count when every item has reported.
        if (preparedItems.any { it.first == channel }) return
        preparedItems.add(Pair(channel, duration))
        if (preparedItems.size == items.size) {
            // For example, channels 1, 2 and 3 reporting 5000, 8000 and 3000 give the pair (2,
            // 8000), so onVideoPrepared gets 2 and 8000. With equal durations the earliest
            // reported wins, because the sort is stable.
            val pair = preparedItems.sortedByDescending { it.second }.first()
            onVideoPrepared.invoke(pair.first, pair.second.toLong())
        }
    }
}
