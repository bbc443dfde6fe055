/*
 * Holds a resource's id, name, optional access level and measure system.
 */
package com.jalberix.wialon.data.model

class ResourceData(
    val id: Long,
    val name: String,
    val userAccessLevel: Long?,
    val measureSystem: Int?
)
