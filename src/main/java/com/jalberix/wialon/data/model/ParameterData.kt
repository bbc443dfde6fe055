package com.jalberix.wialon.data.model

/**
 * A message parameter: value is its JSON text, lastModified the time (seconds) it last changed.
 */
data class ParameterData(
    val key: String,
    val value: String,
    val lastModified: Long
)
