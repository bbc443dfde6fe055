package com.jalberix.wialon.domain.repository

interface ItemStateRepository {
    /**
     * Polls the server events every interval milliseconds (replacing a running poll); stops when
     * isListen is false.
     */
    fun listenEvents(isListen: Boolean, interval: Long)
    fun updateMonitoringGroups(groups: Map<Long, List<Long>>, isHosting: Boolean)
}
