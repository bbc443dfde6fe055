/*
 * Presenter for notification settings, built by constructor injection. Its collaborators cover
 * listing notification templates, enabling and creating notifications, loading geofences and
 * checking push registration. They also cover checking whether notifications may be changed,
 * reading the current resource's measure, events, analytics and navigation.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CanCrudNotification
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.domain.interactor.notifications.EnableNotification
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

/**
 * Ten injected collaborators, each held as a private field.
 */
class NotificationSettingsPresenter @Inject constructor(
    private val getNotificationsTemplates: GetNotificationsTemplates,
    private val enableNotification: EnableNotification,
    private val createNotification: CreateNotification,
    private val getGeoFences: GetGeoFences,
    private val appNavigator: AppNavigator,
    private val checkPushes: CheckPushes,
    private val canCrudNotification: CanCrudNotification,
    private val getCurrentResourceMeasure: GetCurrentResourceMeasure,
    private val eventSubscriber: EventSubscriber,
    private val analyticsPostEvent: AnalyticsPostEvent
)
