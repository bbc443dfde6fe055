/*
 * Shows and edits the video settings of one unit: a list adapter edits a
 * VideoSettingsPresentation, and a pushed camera-set screen reports camera changes back through
 * CameraListListener. List edits go into both the settings field and args, so the Bundle
 * constructor can rebuild the controller with the latest values. The presenter receives the
 * settings only in onDestroy, as a triple list built with the activity, so changes are saved once
 * at teardown rather than as they happen.
 */
package com.jalberix.wialon.presentation.video.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.views.TitleSubtitleView
import com.jalberix.wialon.presentation.video.settings.CamerasVisibilityController.CameraListListener
import com.jalberix.wialon.presentation.video.settings.VideoSettingsContract.ContractView
import com.jalberix.wialon.presentation.video.settings.VideoSettingsContract.Presenter

class VideoSettingsController(
  private val unitId: Long,
  private var settings: VideoSettingsPresentation
) : BaseViewStateController<ContractView, Presenter, VideoSettingsState>(),
    ContractView,
    CameraListListener {
  companion object {
    const val TAG = "VideoSettingsController"
    const val KEY_VIDEO_SETTINGS = "videoSettingsModel"
    const val KEY_UNIT_ID = "unitId"
  }

  override fun isVisible(visible: Boolean) {
    super.isVisible(visible)
  }

  init {
    // Storing both values in args lets the Bundle constructor rebuild this controller from them.
    args.putParcelable(KEY_VIDEO_SETTINGS, settings)
    args.putLong(KEY_UNIT_ID, unitId)
  }

  /**
   * Reads back the keys written in init; the !! throws if the settings parcel is missing.
   */
  constructor(args: Bundle) : this(args.getLong(KEY_UNIT_ID),
      args.getParcelable(KEY_VIDEO_SETTINGS)!!)

  override fun createPresenter(): Presenter = component.videoSettingsPresenter

  override fun createViewState(): VideoSettingsState = VideoSettingsState()

  lateinit var videoSettingsListAdapter: VideoSettingsListAdapter

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup, savedViewState: Bundle?): View =
      container._inflate(R.layout.controller_video_settings).apply {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
          activity?.onBackPressed()
        }

        videoSettingsListAdapter = VideoSettingsListAdapter(settings,
            object : VideoSettingsListAdapter.OnVideoSettingChangedListener {
              override fun onVideoSettingChanged(settings: VideoSettingsPresentation) {
                // Keeping the field and args in step means recreation and onDestroy both see the
                // edited settings.
                this@VideoSettingsController.settings = settings
                this@VideoSettingsController.args.putParcelable(KEY_VIDEO_SETTINGS, settings)
              }
            })

        with(findViewById<RecyclerView>(R.id.camerasRecyclerView)) {
          (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
          itemAnimator = null
          layoutManager = LinearLayoutManager(this@apply.context)
          adapter = videoSettingsListAdapter
          // Lets view type 0 keep any number of recycled views instead of the pool's default cap.
          recycledViewPool.setMaxRecycledViews(0, Integer.MAX_VALUE)
          addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
              super.onScrollStateChanged(recyclerView, newState)
              // Every scroll state change, including settling back to idle, hides the keyboard.
              hideKeyboard()
            }
          })
        }
        findViewById<TitleSubtitleView>(R.id.setOfCameras).setOnClickListener {
          // Passing this controller as the listener routes the pushed screen's camera changes into
          // onCameraListChanged.
          router.pushController(
              RouterTransaction.with(CamerasVisibilityController(settings,
                  this@VideoSettingsController))
                  .pushChangeHandler(FadeChangeHandler(false))
                  .popChangeHandler(FadeChangeHandler(true)))
        }
      }

  override fun onAttach(view: View) {
    super.onAttach(view)
    // Runs on every attach, including on return from the camera screen, always with -1.
    videoSettingsListAdapter.nameLayerChanged(-1)
  }

  override fun onDestroy() {
    // The !! throws if the controller has no activity by the time it is destroyed.
    presenter.updateVideoSettings(unitId, with(VideoSettingsPresentation) { settings.toTripleList(activity!!) })
    super.onDestroy()
  }

  override fun onCameraListChanged(cameras: VideoSettingsPresentation) {
    // Only the cameras list is copied into the current settings, while the adapter is given the
    // whole received object.
    settings.cameras = cameras.cameras
    videoSettingsListAdapter.update(cameras)
  }

  /**
   * These view-state hooks do nothing, because state is carried by settings and args instead.
   */
  override fun onNewViewStateInstance() {}

  override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {}

  override fun update(isActive: Boolean) {}

  override fun onRestored() {}
}
