package com.jalberix.wialon.data.repository.reports

/**
 * A report template of a resource: id within the resource, name and item type ("ct", e.g.
 * "avl_unit").
 */
class ReportTemplateData(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val itemType: String
)
