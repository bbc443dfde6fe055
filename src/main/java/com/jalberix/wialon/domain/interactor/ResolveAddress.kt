/*
 * Holds an injected GisRepository in a private field; declares nothing else.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.GisRepository
import javax.inject.Inject

class ResolveAddress @Inject constructor(private val gisRepository: GisRepository)
