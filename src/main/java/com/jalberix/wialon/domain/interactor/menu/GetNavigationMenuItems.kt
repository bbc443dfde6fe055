/*
 * Use case that returns, as a right, the navigation menu items that
 * SessionRepository.getNavigationMenuItems reports. It takes no parameters.
 */
package com.jalberix.wialon.domain.interactor.menu

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetNavigationMenuItems @Inject constructor(private val sessionRepository: SessionRepository) : UseCase<List<NavigationMenuItem>>() {

    /**
     * The list is wrapped unchanged, so an empty list from the repository is still a right, not a
     * failure.
     */
    override suspend fun run(): Either<Failure, List<NavigationMenuItem>> =
        right(sessionRepository.getNavigationMenuItems())
}
