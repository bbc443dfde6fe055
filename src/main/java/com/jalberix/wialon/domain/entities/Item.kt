/*
 * Every field has a default, so Item() builds an unchecked item with id 0 and no icon.
 */
package com.jalberix.wialon.domain.entities

data class Item(val id: Long = 0L, val name: String = "", val iconUrl: String? = null, val isChecked: Boolean = false)
