package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The last message ("lmsg"): time, flags, type and position.
 */
class MessageModel(
    @SerializedName("t") var time: Long? = null,
    @SerializedName("f") var flags: Long? = null,
    @SerializedName("tp") var type: String? = null,
    @SerializedName("pos") var position: Position? = null
)

/**
 * A unit sensor ("sens"): name, type, parameter and metrics.
 */
class Sensor(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("n") var name: String? = null,
    @SerializedName("t") var type: String? = null,
    @SerializedName("p") var parameter: String? = null,
    @SerializedName("m") var metrics: String? = null
)

/**
 * A profile field ("pflds").
 */
class ProfileField(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("n") var name: String? = null,
    @SerializedName("v") var value: String? = null
)

/**
 * The unit's video module parameters ("vp").
 */
class VideoParams(
    @SerializedName("flags") var statusFlags: Int? = null
)

/**
 * A registered mobile app of the user ("mapps").
 */
class MobileAppModel(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("appName") var appName: String? = null,
    @SerializedName("appId") var appId: String? = null,
    @SerializedName("device") var device: String? = null,
    @SerializedName("token") var token: String? = null
)

/**
 * The last trip of a unit (events/check_updates): from/to points, mileage in metres, speeds in
 * km/h; type 1 while moving.
 */
class Trip(
    @SerializedName("from") var from: Position? = null,
    @SerializedName("to") var to: Position? = null,
    @SerializedName("m") var mileage: Int? = null,
    @SerializedName("max_speed") var maxSpeed: Int? = null,
    @SerializedName("avg_speed") var avgSpeed: Int? = null,
    @SerializedName("curr_speed") var currSpeed: Int? = null,
    @SerializedName("course") var course: Int? = null,
    @SerializedName("altitude") var altitude: Int? = null,
    @SerializedName("odometer") var odometer: Int? = null,
    @SerializedName("type") var type: Int? = null
)

class UnitState {
    var trip: Trip? = null
    var ignition: Boolean? = null
}

/**
 * A sensor reading from events/load (key = sensor id, value = its text) or an event with its
 * interval.
 */
class UnitEvent(
    val unitId: Long?,
    val type: String?,
    val from: Long?,
    val to: Long?,
    val key: String,
    val value: String,
    val state: Int?
)

/**
 * A geofence ("zl"): type 1 line, 2 polygon, 3 circle; points p of {x, y, r}.
 */
class GeoFence(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("n") var name: String? = null,
    @SerializedName("t") var type: Int? = null,
    @SerializedName("w") var width: Double? = null,
    @SerializedName("p") var points: List<GeoFencePoint>? = null,
    var resourceId: Long? = null
)

class GeoFencePoint(
    @SerializedName("x") var x: Double? = null,
    @SerializedName("y") var y: Double? = null,
    @SerializedName("r") var r: Double? = null
)

/**
 * A geofence group ("zg"): its geofence ids.
 */
class GeoFencesGroup(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("n") var name: String? = null,
    @SerializedName("zns") var zoneIds: List<Long>? = null,
    var resourceId: Long? = null
)

/**
 * A notification message sent to the user about a unit; time in seconds.
 */
class NotificationMessage(
    @SerializedName("unitId") var unitId: Long? = null,
    @SerializedName("text") var text: String? = null,
    @SerializedName("name") var notificationName: String? = null,
    @SerializedName("time") var time: Long? = null,
    @SerializedName("lat") var latitude: Double? = null,
    @SerializedName("lon") var longitude: Double? = null
)

/**
 * A notification of a resource ("unf"): name, text, units, and ta/td its activation and
 * deactivation times (td 0 = active).
 */
class NotificationTemplate(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("n") var name: String? = null,
    @SerializedName("txt") var text: String? = null,
    @SerializedName("un") var unitIds: List<Long>? = null,
    @SerializedName("td") var deactivationTime: Long? = null,
    var resourceId: Long? = null
)
