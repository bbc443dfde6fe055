package com.jalberix.wialon.data.model

/**
 * One node of the hardware type library, flattened.
 */
class ProfileTypeLibraryItemData(
    val key: String,
    val name: String,
    val comment: String
)
