/*
 * Presenter for the notification messages screen, built by javax.inject constructor injection. It
 * collects interactors for refreshing, paging and fetching new messages, reading all and unread
 * notification names, marking messages read or removed, and reading the server time with its zone.
 * It also takes screen and event analytics, an event subscriber and the app navigator.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.notifications.GetAllNotificationNames
import com.jalberix.wialon.domain.interactor.notifications.GetNewNotificationMessages
import com.jalberix.wialon.domain.interactor.notifications.GetNextNotificationMessages
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotificationNames
import com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemoved
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemovedExcept
import com.jalberix.wialon.domain.interactor.notifications.RefreshNotificationMessages
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

/**
 * Thirteen collaborators, each kept as a private val; the class declares no other members, and the
 * injector must be able to supply every one of them.
 */
class NotificationPresenter @Inject constructor(
    private val eventSubscriber: EventSubscriber,
    private val appNavigator: AppNavigator,
    private val refreshNotificationMessages: RefreshNotificationMessages,
    private val getNextNotificationMessages: GetNextNotificationMessages,
    private val getServerTimeWithZone: GetServerTimeWithZone,
    private val getAllNotificationNames: GetAllNotificationNames,
    private val getNewNotificationMessages: GetNewNotificationMessages,
    private val markAllNotificationMessagesAsRead: MarkAllNotificationMessagesAsRead,
    private val markNotificationsRemoved: MarkNotificationsRemoved,
    private val markNotificationsRemovedExcept: MarkNotificationsRemovedExcept,
    private val getUnreadNotificationNames: GetUnreadNotificationNames,
    private val analyticsTrackScreen: AnalyticsTrackScreen,
    private val analyticsPostEvent: AnalyticsPostEvent
)
