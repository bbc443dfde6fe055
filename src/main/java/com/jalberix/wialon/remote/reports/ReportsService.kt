/*
 * Sends report calls to the server. generateReport runs a resource's template for one object over
 * a time interval. exportPdfReport returns the exported report as PDF bytes. Both build a JSON
 * parameter string, send it to urlHelper.apiUrl with the session id, and pass the reply through
 * checkError. generateReport discards the checked reply, so only a failure reaches the caller.
 */
package com.jalberix.wialon.remote.reports

import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.reports.ReportsApi

class ReportsService(
    private val reportsApi: ReportsApi,
    private val urlHelper: UrlHelper
) : BaseService(), ReportsRemote {

    override fun generateReport(
        resourceId: Long, templateId: Long, itemId: Long, intervalFrom: Long, intervalTo: Long, sid: String
    ) {
        val params = JsonObject().apply {
            addProperty("reportResourceId", resourceId)
            addProperty("reportTemplateId", templateId)
            addProperty("reportObjectId", itemId)
            // The secondary object id and the interval flags are both always sent as 0.
            addProperty("reportObjectSecId", 0)
            add("interval", JsonObject().apply {
                addProperty("from", intervalFrom)
                addProperty("to", intervalTo)
                addProperty("flags", 0)
            })
        }
        checkError(reportsApi.generateReport(urlHelper.apiUrl, params.toString(), sid))
    }

    /**
     * format 2 is PDF.
     */
    override fun exportPdfReport(fileName: String, pageOrientation: String, sid: String): ByteArray {
        val params = JsonObject().apply {
            addProperty("format", 2)
            addProperty("pageOrientation", pageOrientation)
            // The page size is always A4, and only the orientation comes from the caller.
            addProperty("pageSize", "a4")
            addProperty("outputFileName", fileName)
            // Map attachment, bounds extension and compression are all turned off.
            addProperty("attachMap", 0)
            addProperty("extendBounds", 0)
            addProperty("compress", 0)
        }
        return checkError(reportsApi.exportPdfReport(urlHelper.apiUrl, params.toString(), sid))
    }
}
