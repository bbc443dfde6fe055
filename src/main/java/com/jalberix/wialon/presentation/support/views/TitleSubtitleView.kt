/*
 * A vertical linear layout that creates one full-width text view at construction and exposes its
 * text as subtitle.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * A clickable row whose text line shows the current choice.
 */
class TitleSubtitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val subtitleView = AppCompatTextView(context)

    /**
     * Backed by the inner text view; assigning null leaves it showing empty text.
     */
    var subtitle: CharSequence?
        get() = subtitleView.text
        set(value) {
            subtitleView.text = value
        }

    init {
        // Children declared in XML are added after this, so they stack below the subtitle.
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        addView(subtitleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
