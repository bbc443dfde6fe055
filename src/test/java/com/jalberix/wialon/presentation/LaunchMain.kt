package com.jalberix.wialon.presentation

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.jalberix.wialon.R
import com.jalberix.wialon.waitForMain
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as the launcher icon does (with the manifest's providers, as Android starts them)
 * and shows its first screen: prints the texts it holds and writes a PNG of it to target/launch.png.
 * Not part of the test run (by name); run it with: mvn -B test -Dtest=LaunchMain
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchMain {

    @Test
    fun launch() {
        startManifestProviders()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val screen = activity.findViewById<ViewGroup>(R.id.container)
        // The first screen is shown once the splash has handed over.
        waitForMain(10_000) { texts(screen).isNotEmpty() }
        println("Screen: " + activity.router.backstack.last().controller.javaClass.simpleName)
        texts(screen).forEach { println("  $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/launch.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: $file")
    }
}

/** The content providers of the app's manifest, started as Android starts them with the process (FirebaseInitProvider). */
fun startManifestProviders() {
    val context = RuntimeEnvironment.getApplication()
    val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
    info.providers?.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
}

/** The texts of the shown views (hints of empty fields in brackets), top to bottom. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
    view is TextView && !view.hint.isNullOrEmpty() -> listOf("[${view.hint}]")
    else -> emptyList()
}
