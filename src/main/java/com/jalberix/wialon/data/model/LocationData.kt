/*
 * Immutable latitude and longitude pair with no behaviour.
 */
package com.jalberix.wialon.data.model

class LocationData(val latitude: Double, val longitude: Double)
