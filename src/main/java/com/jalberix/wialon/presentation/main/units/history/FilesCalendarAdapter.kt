/*
 * RecyclerView adapter for the day strip, with each entry a fixed-width, centred TextView built in
 * code. It keeps the entry list and one selected index. A tap goes through selectDay, which
 * rebinds the old and new rows so only one is drawn bold and opaque, and then reports the entry to
 * the listener.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The day strip: a tap selects the day and reports it; selectDay only marks a day and scrolls to
 * it. Days show the weekday and day of month; the week and month spans show their first day.
 */
class FilesCalendarAdapter(
    private val recycler: RecyclerView,
    private val listener: OnCalendarItemClickListener
) : RecyclerView.Adapter<FilesCalendarAdapter.ViewHolder>() {

    private var items: List<Calendar> = emptyList()
    /**
     * -1 means nothing is selected; setData keeps the index as it is.
     */
    private var selected = -1

    fun setData(dates: List<Calendar>) {
        items = dates
        notifyDataSetChanged()
    }

    fun selectDay(index: Int) {
        if (index !in items.indices) return
        val previous = selected
        selected = index
        if (previous in items.indices) notifyItemChanged(previous)
        notifyItemChanged(index)
        recycler.smoothScrollToPosition(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val resources = parent.resources
        // Half the margin goes on each side, so two neighbours are a full margin apart.
        val margin = resources.getDimensionPixelSize(R.dimen.calendar_element_margin) / 2
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.calendar_element_width),
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply { setMargins(margin, 0, margin, 0) }
            gravity = Gravity.CENTER
        }
        return ViewHolder(textView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position == selected)
    }

    inner class ViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {

        init {
            textView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition can be RecyclerView.NO_POSITION, which is -1, while the list is
                // changing; such taps are ignored.
                if (position in items.indices) {
                    selectDay(position)
                    listener.onItemClick(items[position])
                }
            }
        }

        fun bind(item: Calendar, isSelected: Boolean) {
            // Span entries show day and month over a dash, and days show the weekday over the day
            // number. The time is in seconds, hence the multiplication by 1000 for Date, and it is
            // formatted in the entry's own time zone.
            val pattern = if (item.offsetFromNow > 0) "dd MMM'\n–'" else "EEE'\n'dd"
            textView.text = SimpleDateFormat(pattern, Locale.getDefault())
                .apply { timeZone = item.date.timeZone }
                .format(Date(item.date.time * 1000))
            textView.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            textView.alpha = if (isSelected) 1f else 0.6f
        }
    }
}
