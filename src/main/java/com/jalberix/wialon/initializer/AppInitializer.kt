package com.jalberix.wialon.initializer

import javax.inject.Inject

/**
 * Runs every initializer once, in the set's order, when the app starts.
 */
class AppInitializer @Inject constructor(private val initializers: Set<Initializer>) {
    fun initialize() {
        initializers.forEach { it.initialize() }
    }
}
