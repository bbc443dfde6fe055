/*
 * Injectable class whose constructor takes an ItemStateRepository and a SessionRepository and
 * keeps each in a private property.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.ItemStateRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class UpdateMonitoringGroups @Inject constructor(
    private val itemStateRepository: ItemStateRepository,
    private val sessionRepository: SessionRepository
)
