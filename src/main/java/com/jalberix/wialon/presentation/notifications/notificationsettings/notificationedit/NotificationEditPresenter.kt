/*
 * Injected presenter for one notification, holding interactors to delete and update a
 * notification, load geofences, navigate and post analytics events.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.domain.interactor.notifications.DeleteNotification
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

/**
 * All five collaborators are private constructor fields; the class has no body.
 */
class NotificationEditPresenter @Inject constructor(
    private val deleteNotification: DeleteNotification,
    private val updateNotification: UpdateNotification,
    private val getGeoFences: GetGeoFences,
    private val appNavigator: AppNavigator,
    private val analyticsPostEvent: AnalyticsPostEvent
)
