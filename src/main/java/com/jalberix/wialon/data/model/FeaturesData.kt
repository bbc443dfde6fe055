package com.jalberix.wialon.data.model

/**
 * The account's services from the login reply ("features": {"unlim": 1, "svcs": {name: value}}).
 */
class FeaturesData(
    val unlimited: Boolean,
    val services: Map<String, Int>
) {
    /**
     * A service is on when it is listed with a non-zero value.
     */
    fun isAvailable(service: String): Boolean = (services[service] ?: 0) != 0
}
