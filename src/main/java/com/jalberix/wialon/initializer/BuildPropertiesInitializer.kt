/*
 * Sets URL and navigation-menu values at startup. Internal GIS is switched off and the custom API
 * URL is fixed. The video API URL and menu settings are replaced only when the build supplies
 * non-empty values; otherwise their existing values stay.
 */
package com.jalberix.wialon.initializer

import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.data.UrlSource
import javax.inject.Inject

class BuildPropertiesInitializer @Inject constructor() : Initializer {
    override fun initialize() {
        // here we could get data from gradle flavour properties
        UrlSource.internalGis = false
        UrlSource.customApiUrl = "https://hst-api.wialon.com/"
        if (BuildConfig.VIDEO_API_URL.isNotEmpty()) UrlSource.videoApiUrl = BuildConfig.VIDEO_API_URL
        if (BuildConfig.NAVIGATION_MENU_SETTINGS.isNotEmpty()) {
            BuildConfigProperties.NAVIGATION_MENU_SETTINGS_STRING = BuildConfig.NAVIGATION_MENU_SETTINGS
        }
    }
}
