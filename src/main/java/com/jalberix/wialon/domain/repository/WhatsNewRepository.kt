package com.jalberix.wialon.domain.repository

interface WhatsNewRepository {
    /**
     * True when the given version has What's New content.
     */
    fun hasWhatsNew(versionCode: Long): Boolean
}
