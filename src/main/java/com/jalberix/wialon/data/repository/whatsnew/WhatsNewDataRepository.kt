package com.jalberix.wialon.data.repository.whatsnew

import com.jalberix.wialon.domain.repository.WhatsNewRepository
import javax.inject.Inject

class WhatsNewDataRepository @Inject constructor(private val whatsNewLocal: WhatsNewLocal) : WhatsNewRepository {

    /**
     * The app holds the items of its own version only.
     */
    override fun hasWhatsNew(versionCode: Long): Boolean = whatsNewLocal.getWhatsNewItemsCount() > 0
}
