/*
 * An injectable use case that keeps the session repository given by dependency injection.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetMonitoringTab @Inject constructor(private val sessionRepository: SessionRepository)
