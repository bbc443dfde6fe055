package com.jalberix.wialon.data.repository.notification

/**
 * A notification (template) of a resource.
 */
class NotificationData(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val text: String?,
    val unitIds: List<Long>,
    val isEnabled: Boolean
)
