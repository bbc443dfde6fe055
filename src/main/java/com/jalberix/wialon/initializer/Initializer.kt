/*
 * One start-up step; AppInitializer calls initialize on each bound implementation.
 */
package com.jalberix.wialon.initializer

interface Initializer {
    fun initialize()
}
