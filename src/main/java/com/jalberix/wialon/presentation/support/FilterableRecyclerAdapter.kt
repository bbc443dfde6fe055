/*
 * An adapter base that keeps the full item list plus the filtered list the RecyclerView shows,
 * matching by case-insensitive substring. The last query from the filter is stored, so setData
 * applies it to new data and the list stays filtered when its items are replaced.
 */
package com.jalberix.wialon.presentation.support

import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.presentation.model.UnitModel

/**
 * Holds all items and the filtered ones that are shown; the view holders bind through Bindable.
 */
abstract class FilterableRecyclerAdapter<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>(), Filterable {

    private var allItems: List<T> = emptyList()
    private var shownItems: List<T> = emptyList()
    private var query = ""

    fun setData(items: List<T>) {
        allItems = items
        shownItems = filtered(query)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shownItems.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as? Bindable<T>)?.bind(shownItems[position], position)
    }

    /**
     * UnitModel items match on their name, and any other item matches on its toString.
     */
    open fun getFilterText(item: T): String = (item as? UnitModel)?.name ?: item.toString()

    private fun filtered(text: String): List<T> =
        if (text.isBlank()) allItems else allItems.filter { getFilterText(it).contains(text.trim(), ignoreCase = true) }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString() ?: ""
            return FilterResults().apply {
                // The query travels with its result, so publishResults updates query and
                // shownItems together on the main thread.
                values = Pair(text, filtered(text))
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            val result = results?.values as? Pair<String, List<T>> ?: return
            query = result.first
            shownItems = result.second
            notifyDataSetChanged()
        }
    }
}
