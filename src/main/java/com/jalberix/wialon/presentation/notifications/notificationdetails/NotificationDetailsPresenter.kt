/*
 * Injected presenter with three collaborators: an event subscriber, the app navigator and the
 * intent navigator, all kept as private fields.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetails

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

class NotificationDetailsPresenter @Inject constructor(
    private val eventSubscriber: EventSubscriber,
    private val appNavigator: AppNavigator,
    private val intentNavigator: IntentNavigator
)
