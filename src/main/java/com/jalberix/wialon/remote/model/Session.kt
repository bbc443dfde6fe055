/*
 * Wraps a login reply and converts it into SessionData for the data layer.
 */
package com.jalberix.wialon.remote.model

import com.jalberix.wialon.data.model.FeaturesData
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.remote.item.toUserData

/**
 * A login reply: sessionId is "eid", tm the server time in seconds.
 */
class Session(
    val sessionId: String,
    val ajaxVersion: String,
    val localVersion: String,
    val tm: Long,
    val user: Item,
    val features: FeaturesData,
    val baseUrl: String,
    val gisGeocode: String,
    val gisRender: String
) {
    /**
     * The user is converted with the session's features passed in. Every other value is passed
     * through unchanged.
     */
    fun toData(): SessionData = SessionData(
        sessionId, ajaxVersion, localVersion, tm, user.toUserData(features), features, baseUrl,
        gisGeocode, gisRender
    )
}
