/*
 * Holds a unit group's id, name, icon, member unit ids and optional access level.
 */
package com.jalberix.wialon.data.model

class GroupData(
    val id: Long,
    val name: String,
    val iconUrl: String?,
    val unitIds: List<Long>,
    val userAccessLevel: Long? = null
)
