/*
 * A presenter that holds only an injected AppNavigator and declares no members.
 */
package com.jalberix.wialon.presentation.settings.activescreensettings

import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class ActiveScreenSettingsPresenter @Inject constructor(private val appNavigator: AppNavigator)
