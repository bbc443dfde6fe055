/*
 * The message travels in the controller's args Bundle under KEY_MESSAGE, so the Bundle constructor
 * rebuilds the screen with the same text. Injection happens in onCreateView, before the OK handler
 * that uses the interactor can run.
 */
package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown
import javax.inject.Inject
import kotlinx.android.synthetic.main.controller_local_expiration_alert.view.*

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
        val view = inflater.inflate(R.layout.controller_local_expiration_alert, container, false)
        view.local_expiration_message.text = args.getString(KEY_MESSAGE)
        view.local_expiration_ok.setOnClickListener {
            setDateOfLocalExpirationAlertShown.execute()
            // Removes only this controller from its router.
            router.popController(this)
        }
        return view
    }

    companion object {
        const val KEY_MESSAGE = "LocalExpirationAlertController.message"
    }
}
