package com.jalberix.wialon.data.wialon

/**
 * Bits of an item's user access level ("uacl").
 */
enum class AccessFlag(val value: Long) {
    EDIT_OTHER(0x80L)
}
