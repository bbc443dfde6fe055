package com.jalberix.wialon.presentation

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown
import com.jalberix.wialon.presentation.support.dpToPx
import javax.inject.Inject

/**
 * The local-server expiration alert on the banner router. OK stores when it was shown and closes it.
 */
class LocalExpirationAlertController : Controller {

    @Inject
    lateinit var setDateOfLocalExpirationAlertShown: SetDateOfLocalExpirationAlertShown

    constructor(args: Bundle) : super(args)

    constructor(message: String) : super() {
        args.putString(KEY_MESSAGE, message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        (activity as MainActivity).component.inject(this)
        val context = container.context
        val padding = dpToPx(16f)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            isClickable = true
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = args.getString(KEY_MESSAGE)
                gravity = Gravity.CENTER
            })
            addView(Button(context).apply {
                setText(R.string.ok)
                setOnClickListener {
                    setDateOfLocalExpirationAlertShown.execute()
                    router.popController(this@LocalExpirationAlertController)
                }
            })
        }
    }

    companion object {
        const val KEY_MESSAGE = "LocalExpirationAlertController.message"
    }
}
