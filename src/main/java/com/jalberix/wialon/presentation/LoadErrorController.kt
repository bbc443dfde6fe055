/*
 * Keeps the banner and alert state in fields that outlive the views, and render() copies that
 * state onto whichever views exist. Calls made before onCreateView or after onDestroyView only
 * update the state, which is shown once a view is created. The banner text comes from an explicit
 * message first, then from the no-connection flag; the alert is independent of both. One
 * main-thread Handler holds the pending auto-hide, and both showError and hideError cancel it
 * before changing the banner.
 */
package com.jalberix.wialon.presentation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_load_error.view.*

/**
 * The layer over every screen: a top banner for no connection, errors and messages, and a
 * full-screen alert that a tap closes. It takes no touches while nothing is shown.
 */
class LoadErrorController : Controller {

    constructor() : super()
    constructor(args: Bundle?) : super(args)

    companion object {
        const val AUTO_HIDE_MILLIS = 3000L
    }

    // The main looper makes the delayed hideError run on the UI thread.
    private val handler = Handler(Looper.getMainLooper())
    private var banner: TextView? = null
    private var alert: TextView? = null

    private var noConnection = false
    private var bannerText: String? = null
    private var bannerColor = android.R.color.holo_red_dark
    private var alertText: String? = null
    private var alertColor = android.R.color.holo_red_dark
    private var onAlertHide: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_load_error, container, false)
        // A tap clears only the explicit message; if noConnection is still set, the banner stays
        // and shows the no-connection text.
        banner = view.load_error_banner.apply { setOnClickListener { hideError() } }
        alert = view.load_error_alert.apply { setOnClickListener { hideFullScreenAlert() } }
        // Fills the new views from the stored state, so messages set while no view existed appear
        // now.
        render()
        return view
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Dropping the views makes render() skip them until the next onCreateView; the state
        // fields are kept.
        banner = null
        alert = null
    }

    fun showNoConnection(show: Boolean) {
        noConnection = show
        render()
    }

    fun showError(message: String) {
        showError(message, android.R.color.holo_red_dark, false)
    }

    /**
     * With autoHide the banner goes away by itself after AUTO_HIDE_MILLIS.
     */
    fun showError(message: String, colorId: Int, autoHide: Boolean) {
        // Cancels an earlier auto-hide so it cannot clear this newer message early. For example, a
        // message shown at 0 ms with autoHide and a second one shown at 2000 ms without it stays,
        // instead of vanishing at 3000 ms.
        handler.removeCallbacksAndMessages(null)
        bannerText = message
        bannerColor = colorId
        render()
        if (autoHide) handler.postDelayed({ hideError() }, AUTO_HIDE_MILLIS)
    }

    fun hideError() {
        handler.removeCallbacksAndMessages(null)
        bannerText = null
        render()
    }

    fun showFullScreenAlert(message: String, colorId: Int, onHide: () -> Unit) {
        alertText = message
        alertColor = colorId
        onAlertHide = onHide
        render()
    }

    private fun hideFullScreenAlert() {
        alertText = null
        render()
        // The callback runs after the alert is hidden and is then cleared, so it fires at most
        // once per showFullScreenAlert.
        onAlertHide?.invoke()
        onAlertHide = null
    }

    private fun render() {
        banner?.let { banner ->
            val text = bannerText ?: if (noConnection) banner.context.getString(R.string.no_connection) else null
            banner.text = text
            banner.setBackgroundColor(ContextCompat.getColor(banner.context,
                    if (bannerText != null) bannerColor else android.R.color.holo_red_dark))
            setVisible(text != null, banner)
        }
        alert?.let { alert ->
            alert.text = alertText
            alert.setBackgroundColor(ContextCompat.getColor(alert.context, alertColor))
            setVisible(alertText != null, alert)
        }
    }
}
