/*
 * Callback interface with one no-argument method, onMapReady.
 */
package com.jalberix.wialon.presentation.map.base

interface OnMapReadyListener {
    fun onMapReady()
}
