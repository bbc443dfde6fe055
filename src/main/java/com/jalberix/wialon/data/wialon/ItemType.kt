/*
 * Item types with their server type strings. fromValue maps a string back to its type and gives
 * null when none matches.
 */
package com.jalberix.wialon.data.wialon

enum class ItemType(val value: String) {
    AVL_UNIT("avl_unit"),
    AVL_UNIT_GROUP("avl_unit_group"),
    AVL_RESOURCE("avl_resource"),
    USER("user");

    companion object {
        fun fromValue(value: String?): ItemType? = values().firstOrNull { it.value == value }
    }
}
