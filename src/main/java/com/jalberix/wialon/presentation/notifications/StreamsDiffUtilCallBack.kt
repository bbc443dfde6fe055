/*
 * Lets DiffUtil match StreamCamera items between list updates by id, visibility and name.
 */
package com.jalberix.wialon.presentation.notifications

import androidx.recyclerview.widget.DiffUtil
import com.jalberix.wialon.domain.entities.video.StreamCamera

class StreamsDiffUtilCallBack<T> : DiffUtil.ItemCallback<StreamCamera>() {

    /**
     * A changed name or visibility counts as a different item, which DiffUtil handles as a removal
     * plus an insertion rather than an in-place change.
     */
    override fun areItemsTheSame(oldItem: StreamCamera, newItem: StreamCamera): Boolean =
        oldItem.id == newItem.id
                && oldItem.isVisible == newItem.isVisible
                && oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: StreamCamera, newItem: StreamCamera): Boolean =
        oldItem.id == newItem.id && oldItem.isVisible == newItem.isVisible
}
