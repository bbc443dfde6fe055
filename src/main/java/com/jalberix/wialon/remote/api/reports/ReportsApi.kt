/*
 * Contract for reports: template details, settings, generation and PDF export are single calls
 * with JSON params and a sid. Clearing is only appended to a batch.
 */
package com.jalberix.wialon.remote.api.reports

import com.google.gson.Gson
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel

interface ReportsApi {
    fun getTemplatesDetails(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ReportTemplateDetailsModel>>
    fun getReportsSettings(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ReportSettingsModel>
    fun generateReport(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>
    /**
     * The exported PDF comes back as raw bytes.
     */
    fun exportPdfReport(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ByteArray>
    /**
     * Appends the clear request to builder and returns it for sending in a batch.
     */
    fun clearReports(builder: BatchBuilder, gson: Gson): BatchBuilder
}
