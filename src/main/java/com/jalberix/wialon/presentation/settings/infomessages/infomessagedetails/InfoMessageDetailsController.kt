/*
 * Displays one info message: its title (in both the toolbar and a text view), its time formatted
 * relative to server time, and its body. Title, message and time come either straight from the
 * caller or from the args bundle. The direct constructor also writes them into args under the
 * companion keys, so the bundle constructor can rebuild the same screen. Attaching hands control
 * to the presenter, and showMessage needs serverTime to have been set through setServerTime
 * beforehand.
 */
package com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support.TimeUtils

class InfoMessageDetailsController :
        BaseController<InfoMessageDetailsContract.ContractView, InfoMessageDetailsContract.Presenter>,
        InfoMessageDetailsContract.ContractView {
    private var title: String = ""
    private var message: String = ""
    private var time: Long = 0
    private var serverTime: ServerTime? = null

    override fun createPresenter(): InfoMessageDetailsContract.Presenter {
        return component.infoMessageDetailsPresenter()
    }

    constructor(args: Bundle) : super(args) {
        // Both strings must be in the bundle, as the other constructor puts them; a missing key
        // throws here.
        title = args.getString(KEY_MESSAGE_TITLE)!!
        message = args.getString(KEY_MESSAGE)!!
        time = args.getLong(KEY_TIME)
    }

    constructor(title: String, message: String, time: Long) : super() {
        this.title = title
        this.message = message
        this.time = time

        // Mirroring the fields into args lets the Bundle constructor recreate this controller with
        // the same content.
        args.putString(KEY_MESSAGE_TITLE, title)
        args.putString(KEY_MESSAGE, message)
        args.putLong(KEY_TIME, time)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_info_message_details, container, false)

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
    }

    override fun showMessage() {
        view?.apply {
            findViewById<Toolbar>(R.id.toolbar).title = title

            findViewById<TextView>(R.id.titleTextView).text = title
            // This throws if setServerTime has not been called yet, so the server time must arrive
            // before the message is shown.
            findViewById<TextView>(R.id.timeTextView).text = TimeUtils.formatToYesterdayOrToday(context, time, serverTime!!)
            findViewById<TextView>(R.id.messageTextView).text = message
        }
    }

    override fun update(isActive: Boolean) {
        activity
    }

    override fun isVisible(isVisible: Boolean) {
        super.isVisible(isVisible)
    }

    override fun setServerTime(time: ServerTime) {
        serverTime = time
    }

    companion object {
        const val KEY_TIME = "Time"
        const val KEY_MESSAGE_TITLE = "MessageTitle"
        const val KEY_MESSAGE = "Message"
    }
}
