package com.jalberix.wialon.data

/**
 * The server addresses in use. The account's branch in AccountDataRepository sets the api, auth
 * and locator hosts; BuildPropertiesInitializer sets the build values.
 */
object UrlSource : UrlHelper {

    @get:JvmName("mainApiUrlValue")
    var mainApiUrl: String = "https://api.vendor.example"

    var serverAuthUrl: String = "https://api.vendor.example"

    var locatorUrl: String = "https://hosting.vendor.example"

    var gGeocodeUrl: String = ""

    var customApiUrl: String? = null

    var internalGis: Boolean = false

    val isInternalGis: Boolean
        get() = internalGis

    var videoApiUrl: String = "https://api.vendor.example/video"

    /**
     * Server versions from the last login.
     */
    @get:JvmName("ajaxVersionValue")
    var ajaxVersion: String = ""

    @get:JvmName("localVersionValue")
    var localVersion: String = ""

    fun getMainApiUrl(): String = mainApiUrl

    fun getAjaxVersion(): String = ajaxVersion

    fun getLocalVersion(): String = localVersion

    override fun getApiUrl(): String = mainApiUrl

    override fun getAuthUrl(): String = serverAuthUrl
}
