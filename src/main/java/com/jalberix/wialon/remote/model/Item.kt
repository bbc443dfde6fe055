/*
 * Holds one parsed item with every field nullable, so the mappers can tell a missing key from a
 * present value. toPartialUnitData depends on that difference to skip absent fields, and
 * toUnitData fills them with defaults instead.
 */
package com.jalberix.wialon.remote.model

import com.jalberix.wialon.data.model.ParameterData
import com.jalberix.wialon.remote.commands.Command

/**
 * An item (unit, group, resource or user) as parseItem reads it; a field is null when the reply
 * did not carry its key.
 */
class Item {
    var id: Long? = null
    var resourceId: Long? = null
    var cls: Int? = null
    var uid: String? = null
    var name: String? = null
    var hardware: Long? = null
    var firstPhoneNumber: String? = null
    var secondPhoneNumber: String? = null
    var iconUrl: String? = null
    var changeIconCounter: Int? = null
    var userAccessLevel: Long? = null
    var measureSystem: Int? = null
    var position: Position? = null
    /**
     * Nested models are read by the mappers through this field: the video timeline and channel
     * masks come from property, and the position is converted with toData.
     */
    var property: Property? = null
    var videoParams: VideoParams? = null
    var unitIds: List<Long>? = null
    var mileageCounter: Long? = null
    var engineHoursCounter: Long? = null
    var gprsCounter: Long? = null
    var sensors: Map<Long, Sensor>? = null
    var customFields: Map<Long, Pair<String, String>>? = null
    var adminFields: Map<Long, Pair<String, String>>? = null
    var parameters: List<ParameterData>? = null
    var commands: List<Command>? = null
    var mobileAppsModels: Map<Long, MobileAppModel>? = null
    var netConn: Int? = null
    var lastMessage: MessageModel? = null
    var profileFields: Map<Int, ProfileField>? = null
}
