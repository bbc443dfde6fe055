/*
 * Reports a click with the item, the clicked view and its position.
 */
package com.jalberix.wialon.presentation.support

import android.view.View

interface OnItemClickListener<T> {
    fun onItemClick(item: T, v: View, position: Int)
}
