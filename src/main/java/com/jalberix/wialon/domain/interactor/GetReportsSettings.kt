/*
 * Keeps an injected ReportsRepository as a private field and declares nothing more.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GetReportsSettings @Inject constructor(private val reportsRepository: ReportsRepository)
