/*
 * Holds one integer of video status flags as a plain value type.
 */
package com.jalberix.wialon.data.model

data class VideoParamsData(
        val statusFlags: Int
)
