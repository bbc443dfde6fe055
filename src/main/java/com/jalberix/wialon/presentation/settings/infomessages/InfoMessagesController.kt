/*
 * Shows the user's info messages as rows inflated into a LinearLayout, and asks the presenter to
 * load them on every attach. Each showMessages call clears the earlier rows, toggles the
 * empty-list text, and adds one row per message with its source, formatted time and body. A tap on
 * a row goes back to the presenter.
 */
package com.jalberix.wialon.presentation.settings.infomessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_info_messages.view.*
import kotlinx.android.synthetic.main.item_info_message.view.*

/**
 * The user's info messages; a tap opens one.
 */
class InfoMessagesController : BaseController<InfoMessagesContract.ContractView, InfoMessagesContract.Presenter>,
    InfoMessagesContract.ContractView {

    constructor() : super()
    constructor(args: Bundle) : super(args)

    // Null outside the view's lifetime, so a showMessages call that arrives late returns without
    // drawing.
    private var listLayout: LinearLayout? = null

    override fun createPresenter(): InfoMessagesContract.Presenter = component.infoMessagesPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_info_messages, container, false)
        listLayout = view.infoMessagesList
        return view
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        listLayout = null
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.loadMessages()
    }

    override fun showMessages(messages: List<UserMessage>, serverTime: ServerTime?) {
        val list = listLayout ?: return
        // The first child is the "no messages" text.
        list.removeViews(1, list.childCount - 1)
        // The empty text is shown only when the new list has no messages.
        setVisible(messages.isEmpty(), list.infoMessagesEmpty)
        val inflater = LayoutInflater.from(list.context)
        messages.forEach { message ->
            val item = inflater.inflate(R.layout.item_info_message, list, false)
            item.infoMessageSource.text = message.source
            // Without a server time the row shows no time.
            item.infoMessageTime.text = serverTime?.let { TimeUtils.formatToYesterdayOrToday(list.context, message.time, it) } ?: ""
            item.infoMessageBody.text = message.body
            // Each row captures its own message, so a tap reports the message of that row.
            item.setOnClickListener { presenter.onMessageClicked(message) }
            list.addView(item)
        }
    }
}
