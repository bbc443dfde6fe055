/*
 * An injectable use case whose only state is the session repository it receives.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetMonitoringUnitIds @Inject constructor(private val sessionRepository: SessionRepository)
