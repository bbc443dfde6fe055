/*
 * Lets a view holder fill itself from an item and its adapter position.
 */
package com.jalberix.wialon.presentation.support

interface Bindable<T> {
    fun bind(item: T, position: Int)
}
