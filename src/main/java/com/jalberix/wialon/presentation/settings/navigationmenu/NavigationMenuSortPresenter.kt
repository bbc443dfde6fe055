/*
 * A presenter injected with the interactors that read and write the navigation menu items. It
 * declares no members of its own.
 */
package com.jalberix.wialon.presentation.settings.navigationmenu

import com.jalberix.wialon.domain.interactor.menu.GetNavigationMenuItems
import com.jalberix.wialon.domain.interactor.menu.SetNavigationMenuItems
import javax.inject.Inject

class NavigationMenuSortPresenter @Inject constructor(
    private val getNavigationMenuItems: GetNavigationMenuItems,
    private val setNavigationMenuItems: SetNavigationMenuItems
)
