/*
 * Models a user item whose core values live in the inherited fields map keyed by Field, while
 * resourceId and the service-availability flags are plain properties. The full constructor fills
 * every value. The second constructor fills only id and one field, so reading any other map-backed
 * property except mobileApps on such an instance fails at its non-null assertion.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.model.item.ItemData.Field
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.UserPropertyData

class UserData : ItemData {
    constructor(id: Long,
                resourceId: Long,
                name: String,
                measureUser: Int,
                property: UserPropertyData? = null,
                isGoogleServicesAvailable: Boolean = false,
                isYandexServicesAvailable: Boolean = false,
                isOwnGoogleServicesAvailable: Boolean = false,
                isMessagesAvailable: Boolean = false,
                isLocatorAvailable: Boolean = false,
                isDashboardAvailable: Boolean = false,
                isReportsAvailable: Boolean = false,
                isGeoFencesAvailable: Boolean = false,
                isNotificationsAvailable: Boolean = false,
                isPushAvailable: Boolean = false,
                isSensorsAvailable: Boolean = false,
                isVideoAvailable: Boolean = false,
                isVideoBillingAvailable: Boolean = false,
                userAccessLevel: Long = 1L,
                mobileApps: List<MobileAppData>? = null) : super() {
        this.id = id
        this.resourceId = resourceId
        this.name = name
        // A null property falls back to UserPropertyData(null, true), so the property getter finds
        // an entry for instances built by this constructor.
        this.property = property ?: UserPropertyData(null, true)
        this.measureUser = measureUser
        this.isGoogleServicesAvailable = isGoogleServicesAvailable
        this.isYandexServicesAvailable = isYandexServicesAvailable
        this.isOwnGoogleServicesAvailable = isOwnGoogleServicesAvailable
        this.isMessagesAvailable = isMessagesAvailable
        this.isLocatorAvailable = isLocatorAvailable
        this.isDashboardAvailable = isDashboardAvailable
        this.isReportsAvailable = isReportsAvailable
        this.isGeoFencesAvailable = isGeoFencesAvailable
        this.isNotificationsAvailable = isNotificationsAvailable
        this.isPushAvailable = isPushAvailable
        this.isSensorsAvailable = isSensorsAvailable
        this.userAccessLevel = userAccessLevel
        this.isVideoAvailable = isVideoAvailable
        this.isVideoBillingAvailable = isVideoBillingAvailable
        this.mobileApps = mobileApps
    }

    /**
     * Builds a partial item holding id plus one value, which is written through put and then
     * straight into fields. For example, UserData(5, Field.NAME, "Car") gives id 5 and name "Car",
     * but reading measureUser throws because that entry is absent. If field is Field.ID, value
     * replaces the id given.
     */
    constructor(id: Long, field: Field, value: Any) : super() {
        this.id = id
        put(field, value)
        fields[field] = value
    }

    /**
     * Lists the six keys the map-backed properties below use; resourceId and the Boolean flags are
     * not among them.
     */
    override val availableFields: Set<Field> = setOf(Field.ID, Field.NAME, Field.MEASURE_SYSTEM,
            Field.PROPERTY, Field.USER_ACCESS_LEVEL, Field.MOBILE_APP)

    var resourceId: Long = 0L
    /**
     * These flags live outside the map, default to false, and only the full constructor sets them.
     */
    var isGoogleServicesAvailable: Boolean = false
    var isYandexServicesAvailable: Boolean = false
    var isOwnGoogleServicesAvailable: Boolean = false
    var isMessagesAvailable: Boolean = false
    var isLocatorAvailable: Boolean = false
    var isDashboardAvailable: Boolean = false
    var isReportsAvailable: Boolean = false
    var isGeoFencesAvailable: Boolean = false
    var isNotificationsAvailable: Boolean = false
    var isPushAvailable: Boolean = false
    var isSensorsAvailable: Boolean = false
    var isVideoAvailable: Boolean = false
    var isVideoBillingAvailable: Boolean = false

    /**
     * Each map-backed getter asserts non-null and then casts, so a missing entry throws
     * NullPointerException and a value of another type throws ClassCastException. The setters are
     * private, so only the constructors write these entries.
     */
    var id: Long
        get() = fields[Field.ID]!! as Long
        private set(value) {
            fields[Field.ID] = value
        }

    var name: String
        get() = fields[Field.NAME]!! as String
        private set(value) {
            fields[Field.NAME] = value
        }

    var property: UserPropertyData
        get() = fields[Field.PROPERTY]!! as UserPropertyData
        private set(value) {
            fields[Field.PROPERTY] = value
        }

    var userAccessLevel: Long
        get() = fields[Field.USER_ACCESS_LEVEL]!! as Long
        private set(value) {
            fields[Field.USER_ACCESS_LEVEL] = value
        }

    var measureUser: Int
        get() = fields[Field.MEASURE_SYSTEM]!! as Int
        private set(value) {
            fields[Field.MEASURE_SYSTEM] = value
        }

    /**
     * Unlike the others, this getter has no assertion, so a missing entry or a stored null reads
     * as null. The cast to the list type is unchecked, so element types are not verified here.
     */
    var mobileApps: List<MobileAppData>?
        get() = fields[Field.MOBILE_APP] as List<MobileAppData>?
        private set(value) {
            fields[Field.MOBILE_APP] = value
        }
}
