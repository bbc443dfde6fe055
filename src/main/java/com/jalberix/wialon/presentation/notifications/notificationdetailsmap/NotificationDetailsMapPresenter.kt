/*
 * Injectable presenter with an empty constructor and no dependencies.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetailsmap

import javax.inject.Inject

class NotificationDetailsMapPresenter @Inject constructor()
