/*
 * Injected presenter whose only dependency is the app navigator.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class NotificationsTriggerTypePresenter @Inject constructor(private val appNavigator: AppNavigator)
