package com.jalberix.wialon.remote.commands

import com.google.gson.annotations.SerializedName
import com.jalberix.wialon.data.repository.command.CommandTemplateData

/**
 * A command of a unit ("cmds"): name, type, link type, parameter and access level.
 */
class Command(
    @SerializedName("n") var name: String? = null,
    @SerializedName("c") var type: String? = null,
    @SerializedName("l") var linkType: String? = null,
    @SerializedName("p") var param: String? = null,
    @SerializedName("a") var accessLevel: Long? = null
)

/**
 * A command the device accepts (core/get_hw_cmds), same fields as Command.
 */
class CommandTemplate(
    @SerializedName("n") var name: String? = null,
    @SerializedName("c") var type: String? = null,
    @SerializedName("l") var linkType: String? = null,
    @SerializedName("p") var param: String? = null,
    @SerializedName("a") var accessLevel: Long? = null
)

object CommandTemplatesParser {
    /**
     * Templates without a name are left out; a missing type is the name.
     */
    fun parse(templates: List<CommandTemplate>): List<CommandTemplateData> = templates
        .filter { !it.name.isNullOrEmpty() }
        .map {
            CommandTemplateData(it.name!!, it.type ?: it.name!!, it.linkType ?: "", it.param ?: "",
                it.accessLevel ?: 0L)
        }
}
