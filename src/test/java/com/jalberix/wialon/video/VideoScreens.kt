package com.jalberix.wialon.video

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.FirebaseApp
import com.jalberix.wialon.R
import com.jalberix.wialon.StubServer
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.startManifestProviders
import com.jalberix.wialon.remote.RemoteTest
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, moving its clock on by one frame a round (layout, taps), until [done] holds. */
fun settle(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for the main looper" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(5)
    }
}

/** A new activity built from this one's saved state, as after the system dropped the process: screens come back through their Bundle constructors. */
fun MainActivity.rebuiltFromSavedState(): MainActivity {
    val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(this, it) }
    return Robolectric.buildActivity(MainActivity::class.java).setup(state).get()
}

/** The app from its start: the login form with the stand-in's address and the demo token, then the root's Video tab with its units. */
fun openVideoTab(): MainActivity {
    FirebaseApp.clearInstancesForTest()
    startManifestProviders()
    UrlSource.videoApiUrl = StubServer.url
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    settle { activity.findViewById<View>(R.id.login_form)?.isShown == true }
    activity.findViewById<TextView>(R.id.login_server_address).text = StubServer.url
    activity.findViewById<TextView>(R.id.login_token).text = RemoteTest.DEMO_TOKEN
    activity.findViewById<View>(R.id.login_button).performClick()
    settle { rows(activity).size == 2 }
    return activity
}

/** The rows of the shown list with [id]. */
fun rows(activity: MainActivity, id: Int = R.id.unitsRecyclerView): List<View> {
    val list = activity.findViewById<RecyclerView>(id)?.takeIf { it.isShown } ?: return emptyList()
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** The shown view that holds [text], as a finger finds it. */
fun shownWithText(root: View, text: String): View? = when {
    !root.isShown -> null
    root is TextView && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shownWithText(root.getChildAt(it), text) }
    else -> null
}

/** A finger's tap (down and up) at the view's centre; a second within the double-tap time makes a double tap. */
fun touch(view: View, taps: Int = 1) {
    val start = SystemClock.uptimeMillis()
    repeat(taps) { i ->
        val down = start + i * 100L
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, x, y, 0))
    }
}
