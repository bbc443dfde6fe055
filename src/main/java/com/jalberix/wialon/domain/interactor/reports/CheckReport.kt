/*
 * Holds the injected reports repository privately and declares no other members.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class CheckReport @Inject constructor(private val reportsRepository: ReportsRepository)
