/*
 * Plays a device video stream full screen. getLinkAndStart requests a stream link through the
 * injected GetStreamLinkFromDevice, hands it to videoView and starts playback once the player is
 * prepared. state goes from STOPPED to LOADING on request, to RUNNING on prepare, and back to
 * STOPPED through stopStream, which also drops the link and the error listener. The progress
 * indicator is visible only while a link is loading or the player is preparing. Injection runs in
 * init during construction, so the use case is ready before any public call.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.di.component.ViewComponent
import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import kotlinx.android.synthetic.main.view_playback_full_screen.view.*
import javax.inject.Inject

class PlaybackViewFullScreen : ConstraintLayout {
    @Inject
    lateinit var getStreamLinkFromDevice: GetStreamLinkFromDevice

    enum class StreamState { RUNNING, STOPPED, LOADING }

    var chId: Int? = null
    private var timeToStart: Long? = null
    var streamLink: String? = null
        private set
    var state: StreamState = StreamState.STOPPED

    /**
     * Built lazily from the application component; init reads it, so it is created during
     * construction.
     */
    val component: ViewComponent by lazy {
        App.get(context)
            .component
            .createViewComponent()
            .build()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defaultStyle: Int) : super(context, attrs, defaultStyle) {
        init()
    }

    fun stopStream() {
        // Clearing the error listener first means errors after a stop no longer trigger the
        // relink-and-restart handler installed by getLinkAndStart.
        videoView.setOnErrorListener(null)
        videoView.setVideoURI(null)
        videoView.stopPlayback()
        toggleProgress(false)
        this.streamLink = null
        state = StreamState.STOPPED
    }

    fun getLinkAndStart(startTime: Long, unitId: Long, channelId: Int, onError: (message: String) -> Unit, onStart: () -> Unit) {
        chId = channelId
        timeToStart = startTime
        // Setting LOADING before the request lets the success callback detect a stopStream call
        // made meanwhile, because state would then be STOPPED.
        state = StreamState.LOADING
        toggleProgress(true)
        getStreamLinkFromDevice.params(startTime, unitId, channelId)
                .execute { it.either({
                    stopStream()
                    onError(context.getString(R.string.live_stream_is_not_available))
                }, { streamLink ->
                    // The stream may have been stopped while the link was being requested
                    if (state != StreamState.STOPPED) {
                        this.streamLink = streamLink
                        videoView.setVideoURI(Uri.parse(this.streamLink))
                        videoView.setOnPreparedListener { player ->
                            videoView.fitVideoCenterInside(player)
                            videoView.start()
                            toggleProgress(false)
                            state = StreamState.RUNNING
                            onStart()
                        }
                        // On playback error, request a new link and restart
                        videoView.setOnErrorListener { mp, what, extra ->
                            stopStream()
                            // stopStream sets STOPPED and this call sets LOADING again, restarting
                            // from the originally requested timeToStart rather than the current
                            // position; returning true tells the player the error was handled.
                            getLinkAndStart(timeToStart!!, unitId, channelId, onError, onStart)
                            true
                        }
                    }
                }) }
    }

    private fun init() {
        _inflate(R.layout.view_playback_full_screen, true)
        component.inject(this)
    }

    internal fun toggleProgress(show: Boolean) {
        if (show) {
            progress?.visible()
        } else {
            progress?.invisible()
        }
    }

    fun isStopped(): Boolean {
        return state == StreamState.STOPPED
    }
}
