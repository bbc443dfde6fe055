/*
 * Sends a rooted-device analytics event and records that it did. params supplies the device model
 * used as the event label, and run checks the stored sent flag, probes fixed su paths, then posts
 * and records. Once the flag is stored, later runs skip both the file checks and the event.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import java.io.File
import javax.inject.Inject

/**
 * Posts one analytics event with the device model the first time a su binary is found.
 */
class IfDeviceRootedSendAnalyticsEvent @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Unit>() {

    private var model: String = ""

    /**
     * Returns this so the call can be chained straight into running the use case.
     */
    fun params(model: String): IfDeviceRootedSendAnalyticsEvent {
        this.model = model
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // The flag is tested first, so once it is set no file is probed; any stops at the first
        // path that exists.
        if (!appSettingsRepository.isRootedEventSent() && SU_PATHS.any { File(it).exists() }) {
            // Category "Rooted_device", action "model", label the model passed to params.
            analyticsRepository.postEvent("Rooted_device", "model", model)
            // Set only after postEvent returns, so an exception from postEvent leaves the flag
            // false and a later run tries again.
            appSettingsRepository.setRootedEventSent(true)
        }
        // Success is returned whether or not a su path was found.
        return right(Unit)
    }

    companion object {
        /**
         * The four locations are probed in this order.
         */
        private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su")
    }
}
