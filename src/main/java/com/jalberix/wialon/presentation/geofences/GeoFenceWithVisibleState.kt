/*
 * Declares an empty class that the geofence screens take as a parameter.
 */
package com.jalberix.wialon.presentation.geofences

class GeoFenceWithVisibleState
