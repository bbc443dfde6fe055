/*
 * Lists what an activity-level scope hands out: one navigator, a presenter for each screen, and
 * inject methods for objects built elsewhere (the activity, a fragment, a view and several
 * controllers). Methods that return a type give the caller an instance. Methods named inject take
 * an existing object and return nothing. The nested Builder receives ActivityModule and
 * NavigatorModule before build() produces the component.
 */
package com.jalberix.wialon.di.component;

import com.jalberix.wialon.di.module.ActivityModule;
import com.jalberix.wialon.di.module.NavigatorModule;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.LocalExpirationAlertController;
import com.jalberix.wialon.presentation.MainActivity;
import com.jalberix.wialon.presentation.MainPresenter;
import com.jalberix.wialon.presentation.commands.CommandPresenter;
import com.jalberix.wialon.presentation.commands.CommandsListPresenter;
import com.jalberix.wialon.presentation.dashboard.DashboardPresenter;
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesPresenter;
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsPresenter;
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsPresenter;
import com.jalberix.wialon.presentation.geofences.GeoFencesPresenter;
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionPresenter;
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsPresenter;
import com.jalberix.wialon.presentation.geofences.geofencenotification.GeoFenceNotificationPresenter;
import com.jalberix.wialon.presentation.login.CommonLoginPresenter;
import com.jalberix.wialon.presentation.login.SingleLoginController;
import com.jalberix.wialon.presentation.login.SingleLoginPresenter;
import com.jalberix.wialon.presentation.login.SplashPresenter;
import com.jalberix.wialon.presentation.login.account.AccountsListPresenter;
import com.jalberix.wialon.presentation.main.MainContentPresenter;
import com.jalberix.wialon.presentation.main.ShareLocationPresenter;
import com.jalberix.wialon.presentation.main.groups.GroupsPresenter;
import com.jalberix.wialon.presentation.main.units.UnitPresenter;
import com.jalberix.wialon.presentation.main.units.UnitsListPresenter;
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryPresenter;
import com.jalberix.wialon.presentation.main.units.info.UnitInfoPresenter;
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityPresenter;
import com.jalberix.wialon.presentation.map.MapPresenter;
import com.jalberix.wialon.presentation.map.base.BaseMapPresenter;
import com.jalberix.wialon.presentation.notifications.NotificationPresenter;
import com.jalberix.wialon.presentation.notifications.notificationdetails.NotificationDetailsPresenter;
import com.jalberix.wialon.presentation.notifications.notificationdetailsmap.NotificationDetailsMapPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.NotificationSettingsPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationEditPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationsTriggerTypePresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.SelectUnitsPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeGeoFencePresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeParamInMessagePresenter;
import com.jalberix.wialon.presentation.reports.ItemsPresenter;
import com.jalberix.wialon.presentation.reports.ReportViewerPresenter;
import com.jalberix.wialon.presentation.reports.ReportsPresenter;
import com.jalberix.wialon.presentation.reports.TemplatesPresenter;
import com.jalberix.wialon.presentation.root.RootPresenter;
import com.jalberix.wialon.presentation.settings.SettingsPresenter;
import com.jalberix.wialon.presentation.settings.activescreensettings.ActiveScreenSettingsPresenter;
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesPresenter;
import com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails.InfoMessageDetailsPresenter;
import com.jalberix.wialon.presentation.settings.logout.LogoutPresenter;
import com.jalberix.wialon.presentation.settings.navigationmenu.NavigationMenuSortPresenter;
import com.jalberix.wialon.presentation.support.navichooser.NavigationAppsChooserFragment;
import com.jalberix.wialon.presentation.support.views.AddressTextView;
import com.jalberix.wialon.presentation.video.VideoListPresenter;
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresenter;
import com.jalberix.wialon.presentation.video.unitvideo.UnitVideoPresenter;
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesFullScreenPresenter;
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPresenter;
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPreviewPresenter;
import com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesPresenter;
import com.jalberix.wialon.presentation.video.unitvideo.livestream.LiveStreamPresenter;
import com.jalberix.wialon.presentation.video.unitvideo.livestream.StreamingFullScreenPresenter;
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenController;
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenPresenter;
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackPresenter;
import com.jalberix.wialon.presentation.whatsnew.WhatsNewPresenter;

/**
 * Declared in Java so Kotlin callers may use both the property form and the getX() form.
 */
public interface ActivityComponent {
    /**
     * There is no get prefix, so Kotlin calls this as appNavigator() and has no property form for
     * it.
     */
    AppNavigator appNavigator();

    /**
     * This takes an already built view and returns nothing, so the caller keeps its own instance.
     * Call it before the view uses anything it expects to receive.
     */
    void inject(AddressTextView view);

    /**
     * The same inject form as for the view: the controller is built by its caller, not obtained
     * through this interface.
     */
    void inject(LocalExpirationAlertController controller);

    /**
     * The activity is passed in, not provided, so this call can only happen once the activity
     * instance exists.
     */
    void inject(MainActivity activity);

    /**
     * Like the activity, the fragment is created outside this interface and only handed in.
     */
    void inject(NavigationAppsChooserFragment fragment);

    /**
     * With the get prefix, Kotlin can read this as rootPresenter. The same holds for every getX()
     * method below.
     */
    RootPresenter getRootPresenter();

    MainContentPresenter getMainContentPresenter();

    ContentVisibilityPresenter getContentVisibilityPresenter();

    UnitPresenter getUnitPresenter();

    MapPresenter getMapPresenter();

    /**
     * Without the get prefix, Kotlin callers must write groupsPresenter(). The same applies to the
     * other unprefixed methods, such as accountsListPresenter and settingsPresenter.
     */
    GroupsPresenter groupsPresenter();

    AccountsListPresenter accountsListPresenter();

    /**
     * SingleLoginController is injected, while SingleLoginPresenter is obtained separately through
     * getLoginPresenter.
     */
    void inject(SingleLoginController controller);

    SettingsPresenter settingsPresenter();

    CommonLoginPresenter commonLoginPresenter();

    LogoutPresenter logoutPresenter();

    DashboardPresenter dashboardPresenter();

    DashboardGeoFencesPresenter dashboardGeoFencesPresenter();

    MotionStateUnitsPresenter motionStateUnitsPresenter();

    GeoFencesUnitsPresenter geoFencesUnitsPresenter();

    UnitsListPresenter unitsListPresenter();

    UnitHistoryPresenter unitHistoryPresenter();

    SplashPresenter splashPresenter();

    /**
     * The method is named commandsPresenter but returns CommandPresenter. CommandsListPresenter
     * has its own getter just below.
     */
    CommandPresenter commandsPresenter();

    CommandsListPresenter getCommandsListPresenter();

    ShareLocationPresenter getShareLocationPresenter();

    /**
     * The reports screens use four separate presenters here: reports, templates, items and the
     * viewer.
     */
    ReportsPresenter getReportsPresenter();

    TemplatesPresenter getTemplatesPresenter();

    ItemsPresenter getItemsPresenter();

    ReportViewerPresenter getReportViewerPresenter();

    /**
     * BaseMapPresenter is a different type from the MapPresenter returned by getMapPresenter, and
     * each has its own method.
     */
    BaseMapPresenter baseMapPresenter();

    /**
     * This returns SingleLoginPresenter under the name getLoginPresenter, so in Kotlin the
     * property is loginPresenter.
     */
    SingleLoginPresenter getLoginPresenter();

    UnitInfoPresenter getUnitInfoPresenter();

    NotificationPresenter getNotificationPresenter();

    NotificationSettingsPresenter getNotificationSettingsPresenter();

    InfoMessagesPresenter infoMessagesPresenter();

    InfoMessageDetailsPresenter infoMessageDetailsPresenter();

    NotificationEditPresenter getNotificationEditPresenter();

    SelectUnitsPresenter getSelectUnitsPresenter();

    NotificationsTriggerTypePresenter getNotificationsTriggerTypePresenter();

    ActiveScreenSettingsPresenter getActiveScreenSettingsPresenter();

    TriggerTypeGeoFencePresenter getTriggerTypeGeoFencePresenter();

    TriggerTypeParamInMessagePresenter getTriggerTypeParamInMessagePresenter();

    WhatsNewPresenter getWhatsNewPresenter();

    MainPresenter getMainPresenter();

    NotificationDetailsMapPresenter getNotificationDetailsMapPresenter();

    NotificationDetailsPresenter getNotificationDetailsPresenter();

    GeoFencesPresenter getGeoFencesPresenter();

    GeoFenceDetailsPresenter getGeoFenceDetailsPresenter();

    GeoFenceNotificationPresenter getGeoFenceNotificationPresenter();

    EditDescriptionPresenter getEditDescriptionPresenter();

    NavigationMenuSortPresenter getNavigationMenuSortPresenter();

    /**
     * This returns VideoListPresenter, and in Kotlin the property name is videoPresenter.
     */
    VideoListPresenter getVideoPresenter();

    UnitVideoPresenter getUnitVideoPresenter();

    LiveStreamPresenter getLiveStreamPresenter();

    VideoFilesPresenter getVideoFilesPresenter();

    DeleteVideoFilesPresenter getDeleteVideoFilesPresenter();

    VideoFilesFullScreenPresenter getVideoFilesFullScreenPresenter();

    VideoSettingsPresenter getVideoSettingsPresenter();

    StreamingFullScreenPresenter getStreamingFullScreenPresenter();

    /**
     * The full-screen playback controller is injected, while its presenter comes from
     * getPlaybackFullScreenPresenter below.
     */
    void inject(PlaybackFullScreenController controller);

    PlaybackFullScreenPresenter getPlaybackFullScreenPresenter();

    PlaybackPresenter getPlaybackPresenter();

    VideoFilesPreviewPresenter getVideoFilesPreviewPresenter();

    /**
     * Builds the component. Each module setter returns the Builder, so the calls chain, and
     * build() ends the chain.
     */
    interface Builder {
        /**
         * Supplies the ActivityModule instance for the component that build() returns.
         */
        Builder activityModule(ActivityModule activityModule);

        /**
         * Supplies the NavigatorModule instance for the component that build() returns.
         */
        Builder navigatorModule(NavigatorModule navigatorModule);

        /**
         * Call this after both module setters. The result is the object the methods above are
         * called on.
         */
        ActivityComponent build();
    }
}
