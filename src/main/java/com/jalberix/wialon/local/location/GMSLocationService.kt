/*
 * Adapts the Google Play services fused location client to LocationProvider, offering either a
 * continuous stream of fixes or a single suspending fix. startLocationUpdate stores the receiver
 * and registers the class-level callback, which turns each delivered fix into LocationData for
 * that receiver. stopLocationUpdate unregisters that same callback and clears the receiver, so the
 * two calls pair up on one instance. getCurrentLocation uses its own one-shot callback and never
 * touches the stored receiver.
 */
package com.jalberix.wialon.local.location

import android.content.Context
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.jalberix.wialon.data.model.LocationData
import com.jalberix.wialon.data.repository.location.LocationProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GMSLocationService(val context: Context) : LocationProvider {

    private val fusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Read by the shared callback on every delivery; while it is null, fixes are dropped by the
     * safe call.
     */
    var locationReceiver: LocationProvider.LocationReceiver? = null

    /**
     * Kept as a single instance so removeLocationUpdates in stopLocationUpdate matches the object
     * registered in startLocationUpdate.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // One result may batch several fixes; each is forwarded in delivery order, keeping
            // only latitude and longitude.
            locationResult.locations.forEach {
                locationReceiver?.onLocationReceive(
                    LocationData(
                        it.latitude,
                        it.longitude
                    )
                )
            }
        }
    }

    override fun startLocationUpdate(locationReceiver: LocationProvider.LocationReceiver) {
        this.locationReceiver = locationReceiver
        val request = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // Both bounds set to 5000 ms ask for about one fix every 5 seconds and none faster.
            fastestInterval = 5000L
            interval = 5000L
        }
        // Passing the main looper means the receiver is invoked on the UI thread.
        fusedLocationProviderClient.requestLocationUpdates(
            request,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun stopLocationUpdate() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        locationReceiver = null
    }

    override suspend fun getCurrentLocation(): LocationData =
        suspendCancellableCoroutine { continuation ->
            val request = LocationRequest().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // Only one fix is asked for, so the client ends this request after delivering it.
                numUpdates = 1
            }
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // Skips resuming when the coroutine was already cancelled or completed.
                    if (continuation.isActive) {
                        continuation.resume(
                            LocationData(
                                locationResult.lastLocation!!.latitude,
                                locationResult.lastLocation!!.longitude
                            )
                        )
                    }
                }
            }
            // Set up before the request starts, so cancelling the caller unregisters the temporary
            // callback.
            continuation.invokeOnCancellation { fusedLocationProviderClient.removeLocationUpdates(locationCallback) }
            fusedLocationProviderClient.requestLocationUpdates(
                request,
                locationCallback,
                Looper.getMainLooper()
            ).addOnFailureListener { e ->
                continuation.resumeWithException(e)
            }
        }
}
