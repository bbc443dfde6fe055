package com.jalberix.wialon.data.repository.command

/**
 * A command the unit's device accepts: name, type ("c"), link type and parameter template.
 */
class CommandTemplateData(
    val name: String,
    val type: String,
    val linkType: String,
    val param: String,
    val accessLevel: Long
)
