/*
 * Plays a video stream link in an inflated VideoView and tracks playback with a VideoFilesState
 * value. play and startStream go through tryToStartStream and startVideoUriPlaying, which set
 * RUNNING and start the view; an error, stopStreamManually or completion returns it to STOPPED.
 * prepare and seekTo, while STOPPED, load the link and capture the MediaPlayer in a prepared
 * listener, so a later play starts that player instead of loading the source again.
 */
package com.jalberix.wialon.presentation.support.views.videofiles

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.views.videofiles.VideoFilesView.VideoFilesState.*

import kotlinx.android.synthetic.main.view_stream_video.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class VideoFilesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as STOPPED; play acts only in STOPPED or PAUSED, and seekTo picks its branch from it.
     */
    var state: VideoFilesState = STOPPED
    var streamLink: String? = null


    //region *** MediaPlayer and AsyncJob references ***
    var mediaPlayer: MediaPlayer? = null
    /**
     * Cancelled by stopStream and by the completion listener.
     */
    var job: Deferred<Unit>? = null
    var chId: Int? = null
    //endregion

    //region ***  Listeners ***
    var onCurrentPositionChangeListener: OnCurrentPositionChangeListener? = null
    //endregion

    fun play(
        channelId: Int,
        streamLink: String?,
        onError: (String) -> Unit
    ) {
        // LOADING and RUNNING calls are ignored, so a repeated play never restarts a stream that
        // is already loading or playing.
        when (state) {
            STOPPED ->
                tryToStartStream(streamLink, channelId, onError)
            PAUSED ->
                tryToStartStream(streamLink, channelId, onError)
            else ->
                Unit
        }
    }

    fun startStream(streamLink: String?, channelId: Int?, onError: (String) -> Unit) {
        // A null channel id fails at once; unlike play, the current state is not checked.
        channelId ?: throw NullPointerException()
        tryToStartStream(streamLink, channelId, onError)
    }

    /**
     * Runs action at once, then every repeatMillis while the scope is active; e.g. 1000 runs it at
     * about 0, 1000 and 2000 ms until cancelled. Zero or less runs it a single time.
     */
    fun CoroutineScope.launchPeriodicAsync(
        repeatMillis: Long,
        action: () -> Unit
    ): Deferred<Unit> {
        return async {
            if (repeatMillis > 0) {
                while (isActive) {
                    action()
                    delay(repeatMillis)
                }
            } else {
                action()
            }
        }
    }

    //region *** Additional Methods ***

    init {
        init()
    }

    private fun init() {
        _inflate(R.layout.view_stream_video, true)
        playButton?.gone()
        progressBar?.invisible()
    }

    fun isVideoRunning(): Boolean {
        // LOADING counts as running, so the span between a start request and videoView.start is
        // reported as running too.
        return videoView.isPlaying || state == LOADING
    }

    fun stopStreamManually() {
        // The error listener set by tryToStartStream is cleared first, so its onError callback no
        // longer fires for this view.
        videoView.setOnErrorListener(null)
        videoView.setVideoURI(null)
        stopStream()
    }

    fun pauseStream() {
        // The player is kept, so a later play continues from the paused position instead of
        // reloading the link.
        videoView.pause()
        state = PAUSED
    }

    fun setStreamName(title: String) {
        camNameTextView?.text = title
    }

    fun seekTo(timeInSec: Int, onSeekComplete: () -> Unit) {
        // Seconds become milliseconds, e.g. 90 becomes 90000. The catch covers only calls made
        // here; the prepared listener runs later, outside it.
        try {
            when (state) {
                STOPPED -> {
                    // With no player yet, the link is loaded and the seek waits for preparation;
                    // the state stays STOPPED.
                    videoView.setVideoURI(Uri.parse(streamLink))
                    videoView.setOnPreparedListener { mp ->
                        videoView.fitVideoCenterInside(mp)
                        mediaPlayer = mp
                        hideProgressAndPlay()
                        mediaPlayer?.seekTo(timeInSec * 1000) ?: throw NullPointerException()
                        mediaPlayer?.setOnSeekCompleteListener {
                            onSeekComplete()
                        } ?: throw NullPointerException()
                    }
                }
                PAUSED -> {
                    mediaPlayer?.setOnSeekCompleteListener { onSeekComplete() }
                    mediaPlayer?.seekTo(timeInSec * 1000)
                }
                // A running seek registers no completion listener, so the passed onSeekComplete is
                // not called; LOADING does nothing.
                RUNNING -> {
                    mediaPlayer?.seekTo(timeInSec * 1000)
                }
                else -> Unit
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun tryToStartStream(
        streamLink: String?,
        chId: Int,
        onError: (String) -> Unit
    ) {
        this.chId = chId
        state = LOADING
        playButtonOverlay?.gone()
        if (state == STOPPED) {
            return
        } else {
            this.streamLink = streamLink
            videoView.apply {
                // Any playback error releases the player through stopStream and reports the what
                // code as a string; returning true marks the error as handled.
                setOnErrorListener { mp, what, extra ->
                    stopStream()
                    onError(what.toString())
                    return@setOnErrorListener true
                }
                // A null link throws NullPointerException here, before playback starts.
                startVideoUriPlaying(this, streamLink ?: throw NullPointerException())
            }
        }
    }

    internal fun hideProgressAndPlay() {
        progressBar?.invisible()
        playButtonOverlay?.gone()
    }

    fun prepare(
        channelId: Int,
        streamLink: String?,
        onError: (String) -> Unit,
        onPrepared: (Int) -> Unit
    ) {
        this.streamLink = streamLink
        // Only a STOPPED view is prepared; in other states the call is ignored, though streamLink
        // has already been replaced.
        when (state) {
            STOPPED -> {
                videoView.setVideoURI(Uri.parse(streamLink))
                videoView.setOnPreparedListener { mp ->
                    videoView.fitVideoCenterInside(mp)
                    mediaPlayer = mp
                    hideProgressAndPlay()
                    // Seeks to 1 ms, then reports the duration in milliseconds; the state stays
                    // STOPPED, so a later play starts this prepared player.
                    mediaPlayer?.seekTo(1) ?: throw NullPointerException()
                    val duration: Int =
                        mediaPlayer?.duration ?: throw NullPointerException()
                    onPrepared(duration)
                }
            }
            else -> Unit
        }
    }

    private fun startVideoUriPlaying(videoView: VideoView, link: String) {
        hideProgressAndPlay()
        // With no prepared player (never prepared, or released by a stop) the source is loaded
        // again; a prepared or paused player goes on from where it is.
        if (mediaPlayer == null) videoView.setVideoURI(Uri.parse(link))
        state = RUNNING
        videoView.start()
        // The player is kept on completion, so a later play starts it again without reloading the
        // link.
        videoView.setOnCompletionListener { mp ->
            state = STOPPED
            job?.cancel()
        }
    }

    private fun stopStream() {
        videoView.stopPlayback()
        playButtonOverlay?.visible()
        progressBar?.invisible()
        // stopPlayback released the player. Keeping the link and returning to STOPPED lets a later
        // seekTo or play load the source again.
        mediaPlayer = null
        state = STOPPED
        job?.cancel()
    }
    //endregion

    //region *** Enums ***
    enum class VideoFilesState {
        RUNNING,
        STOPPED,
        /**
         * Set at the start of tryToStartStream and replaced by RUNNING once start is called.
         */
        LOADING,
        PAUSED
    }
    //endregion

    //region *** Public Enums and classes ***
    interface OnCurrentPositionChangeListener {
        fun onCurrentPositionChanged(currentPosition: Int)
    }
    //endregion
}
