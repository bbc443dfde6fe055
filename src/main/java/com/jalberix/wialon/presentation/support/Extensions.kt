/*
 * Shared view and platform helpers covering visibility and fade animations, resource and pixel
 * conversions, screen positions, video fitting, text watching, system bars, the soft keyboard,
 * battery state and the update dialog. Most extensions come with a plain function that takes the
 * receiver as an argument. Where both forms would get the same static JVM signature, JvmName gives
 * the extension a different name so that both compile in one file.
 */
package com.jalberix.wialon.presentation.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.media.MediaPlayer
import android.os.BatteryManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.VideoView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R

/**
 * The leading underscore is part of the name. attachToRoot defaults to false, so the caller adds
 * the returned view itself.
 */
fun ViewGroup._inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Renamed on the JVM because the plain gone(view) below has the same static signature.
 */
@JvmName("goneView")
fun View.gone() {
    visibility = View.GONE
}

fun gone(view: View) = view.gone()

/**
 * false means GONE, so the view also gives up its layout space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun setVisible(visible: Boolean, view: View) = view.setVisible(visible)

fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/**
 * Returns the pixel size of a dimension resource as a float, without rounding.
 */
@JvmName("getDimenPxOf")
fun Context.getDimenPx(@DimenRes id: Int): Float = resources.getDimension(id)

fun getDimenPx(context: Context, @DimenRes id: Int): Float = context.getDimenPx(id)

/**
 * Uses the system display density rather than a given context. For example, 10 dp at density 2.75
 * is 27.5, and toInt drops the fraction to give 27.
 */
fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = dpToPx(this)

/**
 * The full screen width in pixels, taken from the system metrics.
 */
fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

/**
 * These give the position on the whole screen, not within the parent.
 */
fun View.absX(): Int = IntArray(2).also { getLocationOnScreen(it) }[0]

fun View.absY(): Int = IntArray(2).also { getLocationOnScreen(it) }[1]

@JvmName("animateViewIn")
fun View.animateIn(durationMs: Long) {
    // Alpha is reset to 0 before the view is shown, so the fade always starts from transparent.
    // setListener(null) removes any animator listener set on this view earlier.
    alpha = 0f
    visible()
    animate().alpha(1f).setDuration(durationMs).setListener(null)
}

@JvmName("animateViewOut")
fun View.animateOut(durationMs: Long) {
    // The view turns GONE only when the fade finishes.
    animate().alpha(0f).setDuration(durationMs).withEndAction { gone() }
}

fun animateIn(view: View, durationMs: Long) = view.animateIn(durationMs)

fun animateOut(view: View, durationMs: Long) = view.animateOut(durationMs)

/**
 * Scales the view so the whole video fits inside its parent, keeping the video's aspect ratio.
 */
@JvmName("fitVideoViewCenterInside")
fun VideoView.fitVideoCenterInside(mp: MediaPlayer) {
    val parentView = parent as? View ?: return
    // Returns while any size is zero, for example before the video is prepared or the parent is
    // laid out. A zero video size would otherwise make the scale infinite.
    if (mp.videoWidth == 0 || mp.videoHeight == 0 || parentView.width == 0 || parentView.height == 0) return
    // The smaller ratio wins so that both sides fit. A 1920x1080 video in a 1080x1920 parent gets
    // min(0.5625, 1.78) = 0.5625, which gives 1080x607.
    val scale = minOf(parentView.width.toFloat() / mp.videoWidth, parentView.height.toFloat() / mp.videoHeight)
    val params = layoutParams
    params.width = (mp.videoWidth * scale).toInt()
    params.height = (mp.videoHeight * scale).toInt()
    // Reassigning layoutParams requests a new layout, which changing the fields alone would not
    // do.
    layoutParams = params
}

fun fitVideoCenterInside(videoView: VideoView, mp: MediaPlayer) = videoView.fitVideoCenterInside(mp)

fun EditText.afterTextChanged(block: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // The callback receives the whole current text after each change.
            block(s.toString())
        }
    })
}

private fun Controller.insetsController(): WindowInsetsControllerCompat? =
    activity?.window?.let { WindowCompat.getInsetsController(it, it.decorView) }

fun Controller.hideSystemBars() {
    insetsController()?.apply {
        // Bars swiped in appear only for a moment and then hide again.
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.systemBars())
    }
}

fun Controller.hideStatusBars() {
    // Hides only the status bar and leaves the navigation bar in place.
    insetsController()?.hide(WindowInsetsCompat.Type.statusBars())
}

fun Controller.showSystemUI() {
    insetsController()?.show(WindowInsetsCompat.Type.systemBars())
}

@JvmName("hideActivitySoftKeyboard")
fun Activity.hideSoftKeyboard() {
    // Falls back to the decor view when nothing has focus, because its window token belongs to the
    // same window.
    val focused = currentFocus ?: window?.decorView ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(focused.windowToken, 0)
}

fun hideSoftKeyboard(activity: Activity?) {
    activity?.hideSoftKeyboard()
}

val Context.isCharging: Boolean
    get() {
        // A null receiver reads the sticky battery broadcast without registering anything.
        val battery = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // EXTRA_PLUGGED is 0 on battery and a plug type otherwise. A missing intent counts as not
        // charging.
        return (battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0
    }

/**
 * The positive, negative and neutral buttons call onUpdate, onSkip and onLater. The dialog is
 * created here but not shown.
 */
fun createUpdateAvailableDialog(
    context: Context,
    message: String,
    title: String,
    onUpdate: () -> Unit,
    onSkip: () -> Unit,
    onLater: () -> Unit
): AlertDialog = AlertDialog.Builder(context)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(R.string.update) { _, _ -> onUpdate() }
    .setNegativeButton(R.string.skip_this_version) { _, _ -> onSkip() }
    .setNeutralButton(R.string.later) { _, _ -> onLater() }
    .create()
