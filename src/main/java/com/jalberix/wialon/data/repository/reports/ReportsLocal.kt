package com.jalberix.wialon.data.repository.reports

/**
 * The last generated report (PDF) of the session.
 */
interface ReportsLocal {
    fun setLastReport(name: String, pdf: ByteArray)
    fun getLastReport(): Pair<String, ByteArray>?
}
