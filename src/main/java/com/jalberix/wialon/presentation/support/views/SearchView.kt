/*
 * Wraps one full-width edit text in a frame layout and forwards its text to an optional listener.
 * The hint goes straight to the edit text, and the listener may be swapped, or cleared with null,
 * at any time.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.jalberix.wialon.presentation.support.afterTextChanged

/**
 * A one-line search box; every text change is reported to the listener.
 */
class SearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnSearchQueryListener {
        fun onQueryTextChanged(query: String)
    }

    private val editText = AppCompatEditText(context).apply {
        maxLines = 1
        inputType = InputType.TYPE_CLASS_TEXT
        // Only sets the keyboard's action key; no editor action is handled here, so pressing it
        // reports nothing beyond the text changes.
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }

    private var onSearchQueryListener: OnSearchQueryListener? = null

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Changes made while no listener is set are dropped, not replayed once one is set.
        editText.afterTextChanged { onSearchQueryListener?.onQueryTextChanged(it) }
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    fun setOnSearchQueryListener(listener: OnSearchQueryListener?) {
        onSearchQueryListener = listener
    }
}
