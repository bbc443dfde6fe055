/*
 * Displays an address looked up for a coordinate pair. Construction injects a presenter from the
 * hosting MainActivity and attaches to it. setPosition forwards coordinates to that presenter,
 * which later returns the formatted text through updateAddress. The solidShadow flag, set from XML
 * or from code, only affects onDraw.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.graphics.Canvas
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.presentation.MainActivity
import com.hannesdorfmann.mosby3.mvp.MvpView
import javax.inject.Inject

class AddressTextView : TextView, MvpView, AddressTextViewContract.ContractView {

    companion object {
        /**
         * With the solid shadow on, the text is drawn 1 + 10 = 11 times per frame, so the shadow
         * layers pile up until they look opaque.
         */
        const val REPEAT_DRAW_TO_MAKE_SOLID_SHADOW = 10
    }

    private var solidShadow = false
    @Inject
    lateinit var addressTextViewPresenter: AddressTextViewPresenter

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The context must be a MainActivity or the cast throws. Injection has to come before init,
     * because init attaches the lateinit presenter.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        (context as MainActivity).component.inject(this)
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.AddressTextView)
            // Index 0 holds the solid-shadow flag. When the attribute is absent, the default false
            // stays.
            if (array.hasValue(0)) {
                setSolidShadow(array.getBoolean(0, false))
            }
        }
        addressTextViewPresenter.attachView(this)
        text = ""
    }

    fun setSolidShadow(isSolidShadow: Boolean) {
        solidShadow = isSolidShadow
    }

    override fun updateAddress(address: Spanned) {
        text = address
    }

    fun setPosition(latitude: Double, longitude: Double, isAddressOnly: Boolean = false) {
        addressTextViewPresenter.resolveAddress(Position(latitude, longitude, 0.0, 0, 0, 0, 0L, 0L), isAddressOnly)
        currentTextColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (solidShadow) {
            (0 until REPEAT_DRAW_TO_MAKE_SOLID_SHADOW).forEach {
                super.onDraw(canvas)
            }
        }
    }
}
