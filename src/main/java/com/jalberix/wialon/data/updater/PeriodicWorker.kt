package com.jalberix.wialon.data.updater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one task repeatedly on the IO dispatcher, waiting interval ms (on the main looper's clock)
 * after each run. start replaces the running task; a failing run is logged by the task itself and
 * the next run still happens.
 */
class PeriodicWorker {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    @Synchronized
    fun start(interval: Long, task: () -> Unit) {
        job?.cancel()
        job = scope.launch {
            while (isActive) {
                try {
                    task()
                } catch (e: Exception) {
                    java.util.logging.Logger.getGlobal().warning("PeriodicWorker: ${e.message}")
                }
                // Timed on the main looper, as the app's other timers are.
                withContext(Dispatchers.Main) { delay(interval) }
            }
        }
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
    }
}
