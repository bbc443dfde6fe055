package com.jalberix.wialon.remote.model.reports

import com.google.gson.annotations.SerializedName

/**
 * A report template of a resource ("rep"); resourceId is set by the parser.
 */
class ReportTemplateModel(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("n") var name: String? = null,
    @SerializedName("ct") var itemType: String? = null,
    var resourceId: Long = 0
)

/**
 * A template's details (report/get_report_data): its tables.
 */
class ReportTemplateDetailsModel(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("n") var name: String? = null,
    @SerializedName("ct") var itemType: String? = null,
    @SerializedName("tbl") var tables: List<ReportTableModel>? = null
)

class ReportTableModel(
    @SerializedName("n") var name: String? = null,
    @SerializedName("l") var label: String? = null
)

/**
 * A unit's report settings (unit/get_report_settings).
 */
class ReportSettingsModel(
    @SerializedName("speedLimit") var speedLimit: Int? = null,
    @SerializedName("maxMessagesInterval") var maxMessagesInterval: Int? = null,
    @SerializedName("dailyEngineHoursRate") var dailyEngineHoursRate: Int? = null,
    @SerializedName("urbanMaxSpeed") var urbanMaxSpeed: Int? = null,
    @SerializedName("mileageCoefficient") var mileageCoefficient: Double? = null
)
