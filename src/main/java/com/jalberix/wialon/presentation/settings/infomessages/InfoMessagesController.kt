package com.jalberix.wialon.presentation.settings.infomessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support.dpToPx

/**
 * The user's unread info messages; a tap opens one.
 */
class InfoMessagesController : BaseController<InfoMessagesContract.ContractView, InfoMessagesContract.Presenter>,
    InfoMessagesContract.ContractView {

    constructor() : super()
    constructor(args: Bundle) : super(args)

    private var listLayout: LinearLayout? = null

    override fun createPresenter(): InfoMessagesContract.Presenter = component.infoMessagesPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = container.context
        val padding = dpToPx(16f)
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        listLayout = list
        return ScrollView(context).apply {
            setBackgroundColor(android.graphics.Color.WHITE)
            isClickable = true
            addView(list)
        }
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
        list.removeAllViews()
        if (messages.isEmpty()) {
            list.addView(TextView(list.context).apply { text = NO_MESSAGES })
        }
        messages.forEach { message ->
            val time = serverTime?.let { TimeUtils.formatToYesterdayOrToday(list.context, message.time, it) } ?: ""
            list.addView(Button(list.context).apply {
                isAllCaps = false
                text = "${message.source}  $time\n${message.body}"
                setOnClickListener { presenter.onMessageClicked(message) }
            })
        }
    }

    companion object {
        const val NO_MESSAGES = "No messages"
    }
}
