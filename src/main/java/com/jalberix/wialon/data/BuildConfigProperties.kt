package com.jalberix.wialon.data

/**
 * Build values set by BuildPropertiesInitializer. NAVIGATION_MENU_SETTINGS_STRING is the JSON of
 * the bottom menu: an array of NavigationMenuItemModel ids in order, e.g. [8,6].
 */
object BuildConfigProperties {
    var NAVIGATION_MENU_SETTINGS_STRING: String = ""
}
