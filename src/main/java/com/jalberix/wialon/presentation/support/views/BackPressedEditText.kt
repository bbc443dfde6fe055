package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class BackPressedEditText : AppCompatEditText {

    var onImeBackListener: OnImeBackListener? = null

    interface OnImeBackListener {
        fun onImeBack(editText: BackPressedEditText)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The back key release is reported to the listener before the soft keyboard handles it, then
     * the key goes on to the soft keyboard as usual.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onImeBackListener?.onImeBack(this)
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
