/*
 * Keeps an injected HistoryRepository as a private field; declares nothing else.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.HistoryRepository
import javax.inject.Inject

class LoadHistoryEvents @Inject constructor(private val historyRepository: HistoryRepository)
