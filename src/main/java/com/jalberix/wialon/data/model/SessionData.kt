package com.jalberix.wialon.data.model

/**
 * A logged-in session: sessionId is the sid sent with every later call, serverTime the server's
 * time (seconds) at login.
 */
class SessionData(
    val sessionId: String,
    val ajaxVersion: String,
    val localVersion: String,
    val serverTime: Long,
    val user: UserData,
    val features: FeaturesData,
    val baseUrl: String,
    val gisGeocode: String,
    val gisRender: String
)
