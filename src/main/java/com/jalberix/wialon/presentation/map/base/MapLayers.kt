package com.jalberix.wialon.presentation.map.base

import android.content.Context

/**
 * Map layer codes as stored in settings and listed in R.array.google_maps_layers_entries.
 */
object MapLayers {

    enum class Layers(val layer: Int, val layerName: String) {
        JALBERIX_MAPS(1, "Jalberix Maps"),
        YANDEX(2, "Yandex")
    }

    /**
     * An unknown code falls back to JALBERIX_MAPS.
     */
    fun fromInt(layer: Int): Layers = Layers.values().firstOrNull { it.layer == layer } ?: Layers.JALBERIX_MAPS

    @Suppress("UNUSED_PARAMETER")
    fun getLayerName(layer: Int, context: Context): String = fromInt(layer).layerName

    @Suppress("UNUSED_PARAMETER")
    fun getLayerIndex(layerName: String, context: Context): Int =
        (Layers.values().firstOrNull { it.layerName == layerName } ?: Layers.JALBERIX_MAPS).layer
}
