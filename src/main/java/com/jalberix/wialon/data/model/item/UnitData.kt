/*
 * Unit model over ItemData's field map. The full constructor writes all thirteen fields, nulls
 * included, so has() is true for each, while the id-only constructor writes just ID for partial
 * updates. Getters cast whatever is stored, and position and videoTimeline can also be set.
 * Because update copies only present fields, a null stored in a full item overwrites a value,
 * while an absent field leaves it alone.
 */
package com.jalberix.wialon.data.model.item

import com.jalberix.wialon.data.model.ParameterData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.VideoParamsData
import com.jalberix.wialon.data.model.VideoTimelineModel
import com.jalberix.wialon.data.model.item.ItemData.Field

/**
 * A unit. The full constructor fills every field it is given; the partial one (from an item update
 * event) holds only id and the fields put afterwards, so getters read null for the rest.
 */
class UnitData : ItemData {

    /**
     * Writes the map directly rather than through put, storing nulls too, so every listed field
     * counts as present.
     */
    constructor(id: Long,
                name: String,
                iconUrl: String?,
                userAccessLevel: Long,
                resourceId: Long? = null,
                hardware: Long? = null,
                measureSystem: Int? = null,
                position: PositionData? = null,
                parameters: List<ParameterData>? = null,
                videoParams: VideoParamsData? = null,
                videoTimeline: VideoTimelineModel? = null,
                videoChannelMask: Int? = null,
                netConn: Int? = null) : super() {
        fields[Field.ID] = id
        fields[Field.NAME] = name
        fields[Field.ICON] = iconUrl
        fields[Field.USER_ACCESS_LEVEL] = userAccessLevel
        fields[Field.RESOURCE_ID] = resourceId
        fields[Field.HARDWARE] = hardware
        fields[Field.MEASURE_SYSTEM] = measureSystem
        fields[Field.POSITION] = position
        fields[Field.PARAMETERS] = parameters
        fields[Field.VIDEO_PARAMS] = videoParams
        fields[Field.VIDEO_TIMELINE] = videoTimeline
        fields[Field.VIDEO_CHANNEL_MASK] = videoChannelMask
        fields[Field.NET_CONN] = netConn
    }

    /**
     * Both constructors store ID, so the non-null id getter can cast safely unless a later put
     * stores something else there.
     */
    constructor(id: Long) : super() {
        fields[Field.ID] = id
    }

    /**
     * The fields put accepts for a unit; others such as UNIT_IDS or MOBILE_APP are dropped.
     */
    override val availableFields: Set<Field> = setOf(Field.ID, Field.NAME, Field.ICON,
            Field.USER_ACCESS_LEVEL, Field.RESOURCE_ID, Field.HARDWARE, Field.MEASURE_SYSTEM,
            Field.POSITION, Field.PARAMETERS, Field.VIDEO_PARAMS, Field.VIDEO_TIMELINE,
            Field.VIDEO_CHANNEL_MASK, Field.NET_CONN)

    val id: Long
        get() = fields[Field.ID] as Long

    /**
     * Null both when NAME is absent and when it was stored as null; has() tells the two apart.
     */
    val name: String?
        get() = fields[Field.NAME] as String?

    val iconUrl: String?
        get() = fields[Field.ICON] as String?

    val userAccessLevel: Long?
        get() = fields[Field.USER_ACCESS_LEVEL] as Long?

    val resourceId: Long?
        get() = fields[Field.RESOURCE_ID] as Long?

    val hardware: Long?
        get() = fields[Field.HARDWARE] as Long?

    val measureSystem: Int?
        get() = fields[Field.MEASURE_SYSTEM] as Int?

    var position: PositionData?
        get() = fields[Field.POSITION] as PositionData?
        set(value) {
            fields[Field.POSITION] = value
        }

    /**
     * The list cast is unchecked, so element types are only checked when elements are used.
     */
    val parameters: List<ParameterData>?
        get() = fields[Field.PARAMETERS] as List<ParameterData>?

    val videoParams: VideoParamsData?
        get() = fields[Field.VIDEO_PARAMS] as VideoParamsData?

    var videoTimeline: VideoTimelineModel?
        get() = fields[Field.VIDEO_TIMELINE] as VideoTimelineModel?
        set(value) {
            fields[Field.VIDEO_TIMELINE] = value
        }

    val videoChannelMask: Int?
        get() = fields[Field.VIDEO_CHANNEL_MASK] as Int?

    val netConn: Int?
        get() = fields[Field.NET_CONN] as Int?
}
