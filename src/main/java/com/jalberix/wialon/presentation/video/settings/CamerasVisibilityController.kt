/*
 * Shows one checkbox row per camera slot, up to VideoSettingsPresentation.MAX_AVAILABLE_CAMERAS,
 * and lets the user switch each camera on or off in a shared VideoSettingsPresentation. The first
 * constructor stores the settings in args and sets the listener as the target controller, so the
 * Bundle constructor can rebuild the screen after recreation. Checkbox clicks change that object
 * in place. When the controller is destroyed, it hands the same object back to the target through
 * CameraListListener.
 */
package com.jalberix.wialon.presentation.video.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import kotlinx.android.synthetic.main.controller_cameras_visibility.view.camerasRecyclerView
import kotlinx.android.synthetic.main.controller_cameras_visibility.view.toolbar
import kotlinx.android.synthetic.main.item_camera_visibility.view.checkBox
import kotlinx.android.synthetic.main.item_camera_visibility.view.unitNameTextView

/**
 * T must be a Controller, so it can become the target controller, and a CameraListListener, so it
 * can receive the edited list.
 */
class CamerasVisibilityController<T> : Controller where T : Controller, T : CamerasVisibilityController.CameraListListener {

    private lateinit var cameras: VideoSettingsPresentation

    constructor(cameras: VideoSettingsPresentation, listener: T) : super() {
        this.cameras = cameras
        args.putParcelable(KEY_CAMERAS, cameras)
        targetController = listener
    }

    constructor(args: Bundle) : super(args) {
        // With nothing stored under KEY_CAMERAS, the screen starts from an empty camera list, so
        // every checkbox shows unchecked.
        cameras = args.getParcelable<VideoSettingsPresentation>(KEY_CAMERAS) ?: VideoSettingsPresentation(mutableListOf())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = container._inflate(R.layout.controller_cameras_visibility)

        view.toolbar.setNavigationOnClickListener {
            activity!!.onBackPressed()
        }

        view.camerasRecyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The cast above needs the default animator still in place, so it must run before this
            // line; once itemAnimator is null, rows change with no animation at all.
            itemAnimator = null
            layoutManager = LinearLayoutManager(view.context)
            adapter = CamerasListAdapter()
            // All rows use view type 0, and this lets the pool keep any number of spare holders of
            // that type.
            recycledViewPool.setMaxRecycledViews(0, Int.MAX_VALUE)
        }
        return view
    }

    override fun onDestroy() {
        // This is the only place the listener is told of changes, so edits reach the caller only
        // when this controller is destroyed.
        super.onDestroy()
        // A second Back during the closing change has already taken the settings screen away.
        (targetController as? CameraListListener)?.onCameraListChanged(cameras)
    }

    inner class CamerasListAdapter() : RecyclerView.Adapter<CamerasListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent._inflate(R.layout.item_camera_visibility))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            // The row count is the fixed maximum, not the size of cameras.cameras, so slots with
            // no matching entry still get a row.
            return VideoSettingsPresentation.MAX_AVAILABLE_CAMERAS
        }

        inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
            // Camera ids start at 1, list positions at 0.
            fun bind(position: Int) {
                v.unitNameTextView.text = "${v.context.getString(R.string.cam)} ${position + 1}"
                v.checkBox.isChecked =
                    cameras.cameras.firstOrNull { it.id == position + 1 }?.isAvailable ?: false
                v.checkBox.setOnClickListener {
                    // The camera is looked up again at click time, because enable or disable may
                    // have changed the list since bind. For example, at position 2 a present and
                    // available camera 3 leads to disable(3); a missing or unavailable one leads
                    // to enable(3).
                    val camera = cameras.cameras.firstOrNull { it.id == position + 1 }
                    if (camera != null && camera.isAvailable) {
                        cameras.disable(position + 1)
                    } else {
                        cameras.enable(position + 1)
                    }
                }
            }
        }
    }

    interface CameraListListener {
        fun onCameraListChanged(cameras: VideoSettingsPresentation)
    }

    companion object {
        const val KEY_CAMERAS = "cameras"
    }
}
