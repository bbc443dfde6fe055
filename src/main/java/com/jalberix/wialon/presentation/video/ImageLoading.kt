package com.jalberix.wialon.presentation.video

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.DrawableRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Shows the default drawable, then the image at url scaled to sizePx once it has loaded. A row
 * rebound to another url meanwhile keeps its own image; a failed load keeps the default.
 */
fun ImageView.setUrlWithDefaultDrawable(url: String?, @DrawableRes defaultDrawable: Int, sizePx: Float) {
    setImageResource(defaultDrawable)
    tag = url
    if (url.isNullOrBlank()) return
    GlobalScope.launch(Dispatchers.Main) {
        val bitmap = withContext(Dispatchers.IO) {
            try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                    ?.let { Bitmap.createScaledBitmap(it, sizePx.toInt().coerceAtLeast(1), sizePx.toInt().coerceAtLeast(1), true) }
            } catch (e: Exception) {
                null
            }
        }
        if (bitmap != null && tag == url) setImageBitmap(bitmap)
    }
}
