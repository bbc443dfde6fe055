/*
 * A member-less interface that the geofence repositories receive by injection.
 */
package com.jalberix.wialon.data.repository.geofence

interface GeoFenceLocal
