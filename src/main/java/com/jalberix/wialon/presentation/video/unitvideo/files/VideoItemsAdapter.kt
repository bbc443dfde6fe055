/*
 * Shows video file items in a RecyclerView and filters them by a case-insensitive substring match
 * on each item's type. The full list lives in items and the displayed subset lives in shownItems.
 * update replaces items and then either shows everything or re-runs the stored query. Filter
 * results replace shownItems, and the list scrolls to the top only when the query text changed. In
 * delete mode each row shows a checkbox, and a click toggles the row's selection.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.model.VideoFilesItem
import com.jalberix.wialon.presentation.notifications.getNameForType
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support._inflate

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoItemsAdapter(private val view: androidx.recyclerview.widget.RecyclerView,
                        private val onItemClickListener: OnItemClickListener<in VideoFilesItem>) : androidx.recyclerview.widget.RecyclerView.Adapter<VideoItemsAdapter.ViewHolder>(), Filterable {

    /**
     * Set when a query differs from the previous one and cleared once publishResults has scrolled,
     * so a re-filter after update with the same query keeps the scroll position.
     */
    private var isFilterChanged = false
    private var filteringChars: CharSequence? = null
    var items: List<VideoFilesItem> = listOf()
    var shownItems: List<VideoFilesItem> = listOf()
    var isDeleteMode: Boolean = false
    private val filter = object : Filter() {

        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            if (filteringChars != charSequence) {
                isFilterChanged = true
            }
            filteringChars = charSequence
            val filterResults = FilterResults()
            if (charSequence.isNullOrEmpty()) {
                filterResults.values = items
                filterResults.count = items.size
            } else {
                val filteredList = mutableListOf<VideoFilesItem>()
                items.forEach {
                    // Both sides are lowercased, so the query "ab" matches the type "xAbc".
                    if (it.type.toLowerCase().contains(charSequence.toString().toLowerCase())) filteredList.add(it)
                }
                filterResults.values = filteredList
                filterResults.count = filteredList.size
            }

            return filterResults
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(charSequence: CharSequence, results: FilterResults) {
            // The cast holds because performFiltering stores a List in both branches.
            shownItems = results.values as List<VideoFilesItem>
            notifyDataSetChanged()

            if (isFilterChanged) {
                isFilterChanged = false
                view.scrollToPosition(0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemsAdapter.ViewHolder =
        ViewHolder(parent._inflate(R.layout.item_video_file), onItemClickListener)

    override fun getItemCount(): Int = shownItems.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(shownItems[position], position)
    }

    fun update(newItems: List<VideoFilesItem>) {
        items = newItems
        // With no query the list is shown at once, without the asynchronous filter pass. Otherwise
        // the stored query is filtered again against the new items.
        if (filteringChars.isNullOrEmpty()) {
            shownItems = newItems
            notifyDataSetChanged()
        } else filter.filter(filteringChars)
    }

    override fun getFilter(): Filter {
        return filter
    }

    inner class ViewHolder(private val v: View, listener: OnItemClickListener<in VideoFilesItem>?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {
        var pos: Int? = null
        var item: VideoFilesItem? = null
        var isClickable = false

        init {
            isClickable = true

            v.setOnClickListener {
                // item is assigned in bind before the row can be clicked. The listener always
                // receives 0 as its last argument, and it still fires in delete mode alongside the
                // selection toggle.
                if (isClickable) listener?.onItemClick(item!!, it, 0)
                if (isDeleteMode) {
                    item!!.isSelected = !item!!.isSelected
                    it.findViewById<CheckBox>(R.id.checkBox).isChecked = item!!.isSelected
                }
            }

            // This listener also fires when bind sets isChecked. Because item is assigned before
            // the checkbox is updated, that write lands on the newly bound item, not the previous
            // one.
            v.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { _, isChecked ->
                item!!.isSelected = isChecked
            }
        }

        fun bind(item: VideoFilesItem, position: Int) {
            pos = position
            this.item = item
            v.findViewById<CheckBox>(R.id.checkBox).apply {
                isChecked = item.isSelected
                visibility = if (isDeleteMode) View.VISIBLE else View.GONE
            }

            v.findViewById<TextView>(R.id.tagTextView).apply {
                // The tag is hidden for blank, "unknown" and "none" types. Its text is empty when
                // no NotificationType has a matching type.
                visibility = if (this@ViewHolder.item!!.type.isNotBlank() && this@ViewHolder.item!!.type != "unknown" && this@ViewHolder.item!!.type != "none") View.VISIBLE else View.GONE
                text = NotificationType.values().firstOrNull { it.type == item.type }?.let { getNameForType(v.context, it) } ?: ""
            }

            v.findViewById<TextView>(R.id.dateTimeTextView).apply {
                // Without an item time zone, the formatter keeps the device default zone.
                val sdf = SimpleDateFormat("MMM dd, yyyy / HH:mm:ss", Locale.getDefault())
                item.timeZone?.let {
                    sdf.timeZone = it
                }
                // eventTime is in seconds, so 60 becomes 60000 ms.
                text = sdf.format(Date(item.eventTime * 1000))
            }

            isClickable = true
        }
    }
}
