package com.jalberix.wialon.domain.entities.reports

/**
 * A generated report as the server exported it: the file name it was given and the PDF.
 * report/exec_report only tells whether the report has data (ReportsApiImpl.generateReport);
 * its stats and table rows reach the app in this export.
 */
class ReportResult(val name: String, val pdf: ByteArray)
