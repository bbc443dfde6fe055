package com.jalberix.wialon.data.model.item

/**
 * Base of the item models: values live in a map keyed by Field, so an item built from a partial
 * server update holds only the fields that came with it.
 */
abstract class ItemData {

    enum class Field {
        ID, NAME, ICON, MEASURE_SYSTEM, PROPERTY, USER_ACCESS_LEVEL, MOBILE_APP, RESOURCE_ID,
        HARDWARE, POSITION, LAST_MESSAGE_TIME, PARAMETERS, VIDEO_PARAMS, VIDEO_TIMELINE,
        VIDEO_CHANNEL_MASK, UNIT_IDS, NET_CONN
    }

    protected val fields: MutableMap<Field, Any?> = mutableMapOf()

    abstract val availableFields: Set<Field>

    /**
     * Stores a value only for a field this item type has.
     */
    fun put(field: Field, value: Any?) {
        if (field in availableFields) fields[field] = value
    }

    fun has(field: Field): Boolean = fields.containsKey(field)

    fun get(field: Field): Any? = fields[field]

    /**
     * The fields this instance holds, e.g. only POSITION for a position update.
     */
    val presentFields: Set<Field>
        get() = fields.keys

    /**
     * Copies every field the other item holds into this one.
     */
    fun update(other: ItemData) {
        other.fields.forEach { (field, value) -> put(field, value) }
    }
}
