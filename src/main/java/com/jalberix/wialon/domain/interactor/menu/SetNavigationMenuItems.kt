/*
 * Injectable class that keeps the SessionRepository it is given in a private property.
 */
package com.jalberix.wialon.domain.interactor.menu

import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetNavigationMenuItems @Inject constructor(private val sessionRepository: SessionRepository)
