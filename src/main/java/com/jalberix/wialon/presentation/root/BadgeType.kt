/*
 * Enumerates four badge kinds; the enum has no fields.
 */
package com.jalberix.wialon.presentation.root

enum class BadgeType {
    EXPIRATION,
    CMS_MESSAGES,
    NOTIFICATIONS,
    REPORTS
}
