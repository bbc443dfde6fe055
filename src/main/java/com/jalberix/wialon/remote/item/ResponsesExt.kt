/*
 * Gives the report template details and report settings parsers an extension form, so a Response
 * can be parsed with response.parseX() instead of parseX(response).
 */
package com.jalberix.wialon.remote.item

import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel
import okhttp3.Response

fun Response.parseReportTemplateDetailsResponse(): RemoteResponse<List<ReportTemplateDetailsModel>> =
    parseReportTemplateDetailsResponse(this)

fun Response.parseReportsSettingsResponse(): RemoteResponse<ReportSettingsModel> = parseReportsSettingsResponse(this)
