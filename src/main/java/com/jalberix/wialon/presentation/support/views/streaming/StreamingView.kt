/*
 * A layout that plays one live video channel of a unit, driven by a three-state machine. From
 * STOPPED, a tap asks the injected use case for a stream link and shows a progress bar while
 * LOADING. The link is handed to the VideoView, and the state becomes RUNNING once the video is
 * prepared. A second tap or a failed fetch stops it. A playback error restarts the whole fetch.
 */
package com.jalberix.wialon.presentation.support.views.streaming

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.di.component.ViewComponent
import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support._inflate
import kotlinx.android.synthetic.main.view_stream_video.view.*
import javax.inject.Inject

class StreamingView : ConstraintLayout {

    enum class StreamState {
        RUNNING,
        STOPPED,
        LOADING
    }

    var chId: Int? = null

    @Inject
    lateinit var getStreamLinkFromDevice: GetStreamLinkFromDevice

    var streamLink: String? = null

    var state: StreamState = StreamState.STOPPED

    /**
     * Built on first access from the application component; init reaches it right after inflation
     * to inject the use case.
     */
    val component: ViewComponent by lazy {
        App[context]
            .component
            .createViewComponent()
            .build()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The shorter constructors delegate here, so inflation and injection run once for every
     * construction path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun onClick(channelId: Int, unitId: Long, onError: (String) -> Unit) {
        when (state) {
            StreamState.STOPPED -> tryToStartStream(unitId, channelId, onError)
            StreamState.RUNNING -> stopStream()
            // Taps are ignored while a link is pending, so a second fetch cannot overlap the
            // first.
            StreamState.LOADING -> {}
        }
    }

    fun startStream(unitId: Long?, channelId: Int?, onError: (String) -> Unit) {
        // Both ids must be non-null; a null throws NullPointerException from the !! operator.
        tryToStartStream(unitId!!, channelId!!, onError)
    }

    private fun init() {
        _inflate(R.layout.view_stream_video, true)
        component.inject(this)
    }

    /**
     * LOADING counts as running, so callers treat a pending fetch as active even though the
     * VideoView is not yet playing.
     */
    fun isVideoRunning() = videoView.isPlaying || state == StreamState.LOADING

    fun stopStreamManually() {
        // Removing the error listener first keeps the restart-on-error handler from firing while
        // playback is torn down.
        videoView.setOnErrorListener(null)
        videoView.setVideoURI(null)
        stopStream()
    }

    fun setStreamName(title: String) {
        camNameTextView?.text = title
    }

    private fun tryToStartStream(unitId: Long, channelId: Int, onError: (String) -> Unit) {
        chId = channelId
        state = StreamState.LOADING
        progressBar?.visible()
        playButtonOverlay?.gone()
        getStreamLinkFromDevice.params(unitId = unitId, channelId = channelId).execute {
            it.either(
                { _ ->
                    stopStream()
                    val errorMessage = context.getString(R.string.live_stream_is_not_available)
                    onError(errorMessage)
                },
                { link ->
                    Log.i("LiveStreamPresenter", link)
                    // If the stream was stopped while the link was loading, the state is STOPPED
                    // and the link is dropped.
                    if (state != StreamState.STOPPED) {
                        streamLink = link
                        // On a playback error the stream is restarted
                        videoView.setOnErrorListener { _, _, _ ->
                            stopStream()
                            // Refetches with the same ids and callback; returning true marks the
                            // error as handled.
                            tryToStartStream(unitId, channelId, onError)
                            true
                        }
                        startVideoUriStreaming(videoView, link)
                    }
                }
            )
        }
    }

    private fun hideProgressAndPlay() {
        progressBar?.invisible()
        playButtonOverlay?.gone()
    }

    private fun startVideoUriStreaming(videoView: VideoView, link: String) {
        videoView.setVideoURI(Uri.parse(link))
        // The state stays LOADING until this callback sets RUNNING.
        videoView.setOnPreparedListener { mp ->
            videoView.fitVideoCenterInside(mp)
            hideProgressAndPlay()
            state = StreamState.RUNNING
            videoView.start()
        }
    }

    private fun stopStream() {
        videoView.stopPlayback()
        playButtonOverlay?.visible()
        progressBar?.invisible()
        streamLink = null
        // Resetting to STOPPED lets the next onClick start a fresh fetch.
        state = StreamState.STOPPED
    }
}
