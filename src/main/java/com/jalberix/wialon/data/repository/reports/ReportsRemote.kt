package com.jalberix.wialon.data.repository.reports

interface ReportsRemote {
    /**
     * Clears the session's previous report, then runs the template on the item over the interval
     * (seconds). Throws when the report has no data.
     */
    fun generateReport(resourceId: Long, templateId: Long, itemId: Long, intervalFrom: Long,
                       intervalTo: Long, sid: String)

    /**
     * The last generated report as a PDF file; pageOrientation is "portrait" or "landscape".
     */
    fun exportPdfReport(fileName: String, pageOrientation: String, sid: String): ByteArray
}
