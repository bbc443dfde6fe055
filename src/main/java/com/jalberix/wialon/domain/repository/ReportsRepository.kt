/*
 * Contract for generating one report for an item from a template over a time interval. The result
 * is nullable, so callers must handle null.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.entities.reports.Template

interface ReportsRepository {
    fun generateReport(itemId: Long, itemResourceId: Long, name: String, template: Template, intervalFrom: Long,
                       intervalTo: Long, pageOrientation: String): ReportResult?
}
