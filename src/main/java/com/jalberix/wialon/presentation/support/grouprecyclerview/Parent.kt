/*
 * Describes a parent item: whether it starts expanded, and its children as a mutable list.
 */
package com.jalberix.wialon.presentation.support.grouprecyclerview

interface Parent<T> {
    fun isDefaultExpanded(): Boolean
    fun getChildList(): MutableList<T>
}
