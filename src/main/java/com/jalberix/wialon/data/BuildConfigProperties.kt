package com.jalberix.wialon.data

/**
 * Build values set by BuildPropertiesInitializer. NAVIGATION_MENU_SETTINGS_STRING is the JSON of
 * the bottom menu: [{"id": .., "position": .., "isVisible": ..}, ...].
 */
object BuildConfigProperties {
    var NAVIGATION_MENU_SETTINGS_STRING: String = ""
}
