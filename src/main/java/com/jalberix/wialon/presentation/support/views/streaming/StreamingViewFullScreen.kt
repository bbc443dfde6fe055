/*
 * Plays a live video stream in a VideoView, using a link from an injected use case.
 * getLinkAndStart marks the view LOADING, shows the progress bar and requests a link, and a
 * returned link goes to startStream. Once the player is prepared, the video is fitted, started and
 * marked RUNNING. A playback error calls stopStream, which resets to STOPPED, and then fetches a
 * fresh link. The shared state field decides whether a late link is still used.
 */
package com.jalberix.wialon.presentation.support.views.streaming

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.di.component.ViewComponent
import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import javax.inject.Inject

class StreamingViewFullScreen : ConstraintLayout {

    @Inject
    lateinit var getStreamLinkFromDevice: GetStreamLinkFromDevice

    var state = StreamState.STOPPED
    var chId: Int? = null

    /**
     * Built on first access, which happens in init during construction.
     */
    val component: ViewComponent by lazy {
        App.get(context).component.createViewComponent().build()
    }

    private fun init() {
        // Layout inflation comes before injection, and both run from the three-argument
        // constructor that the other constructors delegate to.
        _inflate(R.layout.view_stream_full_screen, true)
        component.inject(this)
    }

    var streamLink: String? = null
        private set

    fun stopStream() {
        // The error listener is removed first so a later error from this player cannot trigger
        // another fetch-and-restart.
        findViewById<VideoView>(R.id.videoView).setOnErrorListener(null)
        findViewById<VideoView>(R.id.videoView).setVideoURI(null)
        findViewById<VideoView>(R.id.videoView).stopPlayback()
        toggleProgress(false)
        streamLink = null
        state = StreamState.STOPPED
    }

    fun startStream(streamLink: String,
                    unitId: Long?,
                    channelId: Int?,
                    onError: (message: String) -> Unit
    ) {
        // The link is stored at once, but state changes only in the prepared callback.
        this.streamLink = streamLink
        val videoView = findViewById<VideoView>(R.id.videoView)
        videoView.setVideoURI(Uri.parse(streamLink))
        videoView.setOnPreparedListener { player ->
            videoView.fitVideoCenterInside(player)
            videoView.start()
            toggleProgress(false)

            state = StreamState.RUNNING
        }
        // On playback error, request a fresh link and restart the stream
        videoView.setOnErrorListener { _, _, _ ->
            stopStream()
            // The ids given to startStream are reused for the retry, so they must be non-null by
            // the time an error fires.
            getLinkAndStart(unitId!!, channelId!!, onError)
            true
        }
    }

    internal fun toggleProgress(show: Boolean) {
        if (show) {
            findViewById<ProgressBar>(R.id.progress)?.visible()
        } else {
            findViewById<ProgressBar>(R.id.progress)?.invisible()
        }
    }

    fun getLinkAndStart(unitId: Long, channelId: Int, onError: (message: String) -> Unit
    ) {
        chId = channelId
        state = StreamState.LOADING
        toggleProgress(true)

        getStreamLinkFromDevice.params(unitId = unitId, channelId = channelId).execute { either ->
            either.either( fnL = {failure ->
                stopStream()
                onError(context.getString(R.string.live_stream_is_not_available))
            }, fnR = { link ->
                if (state != StreamState.STOPPED) {
                    startStream(link, unitId, channelId, onError)
                }
            })
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs, defStyleAttr) {
        init()
    }

    /**
     * Also true while a stream started directly through startStream is still preparing, since
     * state changes only once the player is prepared.
     */
    fun isStopped() = state == StreamState.STOPPED

    enum class StreamState {
        RUNNING,
        STOPPED,
        LOADING
    }

}
