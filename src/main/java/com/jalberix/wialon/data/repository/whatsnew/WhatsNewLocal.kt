package com.jalberix.wialon.data.repository.whatsnew

interface WhatsNewLocal {
    /**
     * Number of What's New items the app holds.
     */
    fun getWhatsNewItemsCount(): Int
}
