package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R

/**
 * Scrolls the streams grid back to its first tile when tiles are added.
 */
class StreamsDataObserver(private val view: View) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        view.findViewById<RecyclerView>(R.id.streamsRecycler)?.scrollToPosition(0)
    }
}
