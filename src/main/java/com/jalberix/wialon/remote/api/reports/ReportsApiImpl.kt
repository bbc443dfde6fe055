/*
 * Sends report requests to a Wialon server over HTTP POST. Each method builds form parameters
 * (svc, params, sid), posts them to the endpoint's ajax.html through the shared ApiClient, raises
 * a network exception on a non-success HTTP status, then reads the body into a RemoteResponse.
 * generateReport depends on call order: it clears the session's previous result, then runs the
 * report. clearReports sends nothing and only queues the same cleanup into a caller's batch.
 */
package com.jalberix.wialon.remote.api.reports

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.item.parseReportTemplateDetailsResponse
import com.jalberix.wialon.remote.item.parseReportsSettingsResponse
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel
import com.jalberix.wialon.remote.parser.toJsonTree

/**
 * The only state is the client; calls are linked only through the server-side session named by
 * sid.
 */
class ReportsApiImpl(
    private val client: ApiClient
) : BaseApi(), ReportsApi {
    override fun getTemplatesDetails(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<ReportTemplateDetailsModel>> = withTry {
        val url = "$endpoint/wialon/ajax.html"
        val params = ApiClient.Params().apply {
            // paramsJson is passed through as a raw JSON string and is not parsed or checked here.
            put("svc", "report/get_report_data")
            put("params", paramsJson)
            put("sid", sid)
        }
        val httpResponse = client.callPost(url, params)

        // The status is checked before parsing, so an HTTP error body is never read as template
        // data.
        if (!httpResponse.isSuccessful) {
            throwNetworkException(httpResponse)
        }

        httpResponse.parseReportTemplateDetailsResponse()
    }

    override fun getReportsSettings(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<ReportSettingsModel> = withTry {
        val url = "$endpoint/wialon/ajax.html"
        val params = ApiClient.Params().apply {
            put("svc", "unit/get_report_settings")
            put("params", paramsJson)
            put("sid", sid)
        }
        val httpResponse = client.callPost(url, params)

        if (!httpResponse.isSuccessful) {
            throwNetworkException(httpResponse)
        }

        httpResponse.parseReportsSettingsResponse()
    }

    override fun generateReport(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Unit> = withTry {
        val url = "$endpoint/wialon/ajax.html"

        // Parameters for exec_report, which runs the report
        val execParams = ApiClient.Params().apply {
            put("svc", "report/exec_report")
            put("params", paramsJson)
            put("sid", sid)
        }

        // Clear the previous report result on the session before running a new one
        val cleanupParams = ApiClient.Params().apply {
            put("svc", "report/cleanup_result")
            put("params", "{}")
            put("sid", sid)
        }
        // The cleanup response is closed without checking its status or body, so a failed cleanup
        // does not stop the report from running.
        client.callPost(url, cleanupParams).close()

        // Run the report
        val httpResponse = client.callPost(url, execParams)
        if (!httpResponse.isSuccessful) throwNetworkException(httpResponse)

        // A missing body leaves root null, and parseError is then called on the null value.
        val root = httpResponse.body?.toJsonTree()

        // A server error object in the body is returned as the response's error instead of being
        // thrown.
        val error = root.parseError()
        if (error != null) {
            return@withTry RemoteResponse<Unit>(error)
        }

        // Verify reportResult is present and non-empty; throw if the report produced no output
        val json = root!!
        if (json is JsonObject && json.has("reportResult")) {
            val reportResult = json["reportResult"]!!
            if (reportResult is JsonObject) {
                // True if at least one of the four arrays is non-empty; for example, an empty
                // tables array with one stats row still counts as data. asJsonArray throws if a
                // present field is not an array.
                val hasData = (reportResult.has("tables") && reportResult["tables"].asJsonArray.size() > 0) ||
                    (reportResult.has("attachments") && reportResult["attachments"].asJsonArray.size() > 0) ||
                    (reportResult.has("stats") && reportResult["stats"].asJsonArray.size() > 0) ||
                    (reportResult.has("reportLayer") && reportResult["reportLayer"].asJsonArray.size() > 0)
                if (!hasData) {
                    throwNetworkException(httpResponse)
                }
                return@withTry RemoteResponse(Unit)
            }
        }
        // Reached when the root is not an object or has no object-valued reportResult.
        throwNetworkException(httpResponse)
    }

    override fun exportPdfReport(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<ByteArray> = withTry {
        val url = "$endpoint/wialon/ajax.html"
        val params = ApiClient.Params().apply {
            put("svc", "report/export_result")
            put("params", paramsJson)
            put("sid", sid)
        }
        val httpResponse = client.callPost(url, params)

        if (!httpResponse.isSuccessful) {
            throwNetworkException(httpResponse)
        }

        // A missing body gives an empty array, so the caller gets zero bytes instead of an error.
        val bytes = httpResponse.body?.bytes() ?: ByteArray(0)
        RemoteResponse(bytes)
    }

    /**
     * Appends a cleanup_result call with empty params and returns the same builder for chaining.
     */
    override fun clearReports(builder: BatchBuilder, gson: Gson): BatchBuilder = builder.apply {
        add("report/cleanup_result", JsonObject(), ErrorParser(gson))
    }
}
