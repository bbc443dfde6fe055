/*
 * Builds the application's object graph. A root component holds one lazily created, memoized
 * provider per data source and repository, and three child components (activity, service and view)
 * build use cases and presenters on top of those providers. The Builder requires an AppModule and
 * default-constructs the other three modules, then the constructor runs initialize. initialize
 * only connects providers in dependency order; no module method runs until some get() asks for its
 * object. Each child keeps a reference to the root and reads its provider fields directly, so
 * every root-level repository it passes on is the one shared instance. Use cases and presenters
 * are constructed anew on each request, and navigator and account-repository module methods are
 * called again each time.
 */
package com.jalberix.wialon.di.component;

import android.content.Context;

import com.google.common.collect.ImmutableSet;
import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.command.CommandLocal;
import com.jalberix.wialon.data.repository.command.CommandRemote;
import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal;
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.gis.GisRemote;
import com.jalberix.wialon.data.repository.history.HistoryRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.location.LocationProvider;
import com.jalberix.wialon.data.repository.migration.MigrationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.data.repository.reports.ReportsRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.data.repository.video.VideoRemote;
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal;
import com.jalberix.wialon.data.updater.PeriodicWorker;
import com.jalberix.wialon.di.module.ActivityModule;
import com.jalberix.wialon.di.module.ActivityModule_ProvideAccountRepositoryFactory;
import com.jalberix.wialon.di.module.ActivityModule_ProvidesActivityFactory;
import com.jalberix.wialon.di.module.AppModule;
import com.jalberix.wialon.di.module.AppModule_ProvideContextFactory;
import com.jalberix.wialon.di.module.DataSourceModule;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideAddressCacheFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideAppSettingsLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideBatchRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideCommandLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideCommandsRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideEventsRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideExpirationLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideExpirationMessageRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideGeoFenceRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideGeoFencesCacheFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideGisRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideHistoryRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideItemLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideItemRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideLocalCreatorFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideLocationProviderFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideMigrationLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideNotificationLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideNotificationRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideRemoteCreatorFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideReportsLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideReportsRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideSessionLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideSessionRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideUserMessagesLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideVideoRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideWhatsNewLocalFactory;
import com.jalberix.wialon.di.module.EventFactoryModule;
import com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventFactoryFactory;
import com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventObservableFactory;
import com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventSubscriberFactory;
import com.jalberix.wialon.di.module.NavigatorModule;
import com.jalberix.wialon.di.module.NavigatorModule_ProvideAppNavigatorFactory;
import com.jalberix.wialon.di.module.NavigatorModule_ProvideIntentNavigatorFactory;
import com.jalberix.wialon.di.module.RepositoriesModule;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideAnalyticsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideAppSettingsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideAuthRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideBatchRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideCommandRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideEventsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideExpirationMessageRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideGeoFenceRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideGisRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideHistoryRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideItemRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideItemStateFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideLocationRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideMigrationRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideNotificationRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvidePeriodicWorkerFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideReportsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideSettingsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideUserMessagesRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_VideoRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_WhatsNewRepositoryFactory;
import com.jalberix.wialon.domain.event.EventFactory;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AddNewUnits;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen;
import com.jalberix.wialon.domain.interactor.ApplyAppSettings;
import com.jalberix.wialon.domain.interactor.CanCrudNotification;
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration;
import com.jalberix.wialon.domain.interactor.CheckRateMeDialog;
import com.jalberix.wialon.domain.interactor.CheckSurveyDialog;
import com.jalberix.wialon.domain.interactor.CheckWhatsNew;
import com.jalberix.wialon.domain.interactor.ClearNewUnits;
import com.jalberix.wialon.domain.interactor.CreateLocatorUrl;
import com.jalberix.wialon.domain.interactor.GetAddress;
import com.jalberix.wialon.domain.interactor.GetAllUnits;
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState;
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure;
import com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState;
import com.jalberix.wialon.domain.interactor.GetHardwareType;
import com.jalberix.wialon.domain.interactor.GetIsNotificationEnabledByUser;
import com.jalberix.wialon.domain.interactor.GetLaterCount;
import com.jalberix.wialon.domain.interactor.GetParametersMessages;
import com.jalberix.wialon.domain.interactor.GetReportsSettings;
import com.jalberix.wialon.domain.interactor.GetResourceMeasure;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.GetSurveyLaterCount;
import com.jalberix.wialon.domain.interactor.GetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.GetUnitTrack;
import com.jalberix.wialon.domain.interactor.GetUnitWithState;
import com.jalberix.wialon.domain.interactor.GetUnitsWithStates;
import com.jalberix.wialon.domain.interactor.GetUser;
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap;
import com.jalberix.wialon.domain.interactor.IfDeviceRootedSendAnalyticsEvent;
import com.jalberix.wialon.domain.interactor.IsFirstStart;
import com.jalberix.wialon.domain.interactor.IsFontScaleEventSent;
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204;
import com.jalberix.wialon.domain.interactor.IsNewUnitsAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.LoadHistoryEvents;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.LoadTrack;
import com.jalberix.wialon.domain.interactor.NotificationsTabEnabled;
import com.jalberix.wialon.domain.interactor.PostInitialization;
import com.jalberix.wialon.domain.interactor.ResolveAddress;
import com.jalberix.wialon.domain.interactor.SaveVersionCodeToSkip;
import com.jalberix.wialon.domain.interactor.SearchGroups;
import com.jalberix.wialon.domain.interactor.SearchUnits;
import com.jalberix.wialon.domain.interactor.SetDateOfAccountExpirationAlertShown;
import com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown;
import com.jalberix.wialon.domain.interactor.SetIsFirstStart;
import com.jalberix.wialon.domain.interactor.SetIsFontScaleEventSent;
import com.jalberix.wialon.domain.interactor.SetIsNotificationEnabledByUser;
import com.jalberix.wialon.domain.interactor.SetNeverShowRateDialog;
import com.jalberix.wialon.domain.interactor.SetNeverShowSurveyDialog;
import com.jalberix.wialon.domain.interactor.SetRateLaterDate;
import com.jalberix.wialon.domain.interactor.SetSurveyLaterDate;
import com.jalberix.wialon.domain.interactor.SetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.ShouldShowAppUpdateDialog;
import com.jalberix.wialon.domain.interactor.UnitInfoInitialization;
import com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups;
import com.jalberix.wialon.domain.interactor.UpdateMonitoringUnits;
import com.jalberix.wialon.domain.interactor.UpdateSensorsInfo;
import com.jalberix.wialon.domain.interactor.auth.AddAccount;
import com.jalberix.wialon.domain.interactor.auth.CheckSession;
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken;
import com.jalberix.wialon.domain.interactor.auth.GetAccounts;
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount;
import com.jalberix.wialon.domain.interactor.auth.Login;
import com.jalberix.wialon.domain.interactor.auth.LoginWithAuthHash;
import com.jalberix.wialon.domain.interactor.auth.Logout;
import com.jalberix.wialon.domain.interactor.auth.RemoveAccount;
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount;
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount_Factory;
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount_MembersInjector;
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand;
import com.jalberix.wialon.domain.interactor.commands.GetCommand;
import com.jalberix.wialon.domain.interactor.commands.GetCommandsList;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes;
import com.jalberix.wialon.domain.interactor.feedbackinfo.GetFeedbackInfo;
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility;
import com.jalberix.wialon.domain.interactor.geofence.CopyGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesWithVisibility;
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails;
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFenceDescription;
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo;
import com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate;
import com.jalberix.wialon.domain.interactor.location.GetLocation;
import com.jalberix.wialon.domain.interactor.location.ListenLocation;
import com.jalberix.wialon.domain.interactor.menu.GetNavigationMenuItems;
import com.jalberix.wialon.domain.interactor.menu.SetNavigationMenuItems;
import com.jalberix.wialon.domain.interactor.migration.IsMigrationNeeded;
import com.jalberix.wialon.domain.interactor.migration.MigrateSettingsIfNeeded;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringGroupIds;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringUnitIds;
import com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode;
import com.jalberix.wialon.domain.interactor.monitoring.SetMonitoringTab;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes;
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification;
import com.jalberix.wialon.domain.interactor.notifications.DeleteNotification;
import com.jalberix.wialon.domain.interactor.notifications.EnableNotification;
import com.jalberix.wialon.domain.interactor.notifications.GetAllNotificationNames;
import com.jalberix.wialon.domain.interactor.notifications.GetNewNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.GetNextNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotificationNames;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications;
import com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead;
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemoved;
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemovedExcept;
import com.jalberix.wialon.domain.interactor.notifications.ReceiveNotification;
import com.jalberix.wialon.domain.interactor.notifications.RefreshNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken;
import com.jalberix.wialon.domain.interactor.notifications.UpdateHuaweiPushToken;
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification;
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes;
import com.jalberix.wialon.domain.interactor.reports.CheckReport;
import com.jalberix.wialon.domain.interactor.reports.GenerateReport;
import com.jalberix.wialon.domain.interactor.reports.GetItemsForReports;
import com.jalberix.wialon.domain.interactor.reports.GetReport;
import com.jalberix.wialon.domain.interactor.reports.GetTemplates;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages;
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead;
import com.jalberix.wialon.domain.interactor.video.DeleteVideoFile;
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback;
import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice;
import com.jalberix.wialon.domain.interactor.video.GetUnitStreamsSettings;
import com.jalberix.wialon.domain.interactor.video.GetVideoFiles;
import com.jalberix.wialon.domain.interactor.video.GetVideoFilesCameraVisibilitySettings;
import com.jalberix.wialon.domain.interactor.video.ListenUnitLocation;
import com.jalberix.wialon.domain.interactor.video.LoadPlayback;
import com.jalberix.wialon.domain.interactor.video.LoadUnitLocations;
import com.jalberix.wialon.domain.interactor.video.SavePlayback;
import com.jalberix.wialon.domain.interactor.video.SaveUnitStreamsSettings;
import com.jalberix.wialon.domain.interactor.video.SaveVideoFilesVisibilitySettings;
import com.jalberix.wialon.domain.interactor.video.SearchVideoUnits;
import com.jalberix.wialon.domain.interactor.video.UpdateUnitVideoSettings;
import com.jalberix.wialon.domain.repository.AccountRepository;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.BatchRepository;
import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.EventsRepository;
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository;
import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.GisRepository;
import com.jalberix.wialon.domain.repository.HistoryRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ItemStateRepository;
import com.jalberix.wialon.domain.repository.LocationRepository;
import com.jalberix.wialon.domain.repository.MigrationRepository;
import com.jalberix.wialon.domain.repository.NotificationRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.SettingsRepository;
import com.jalberix.wialon.domain.repository.UserMessagesRepository;
import com.jalberix.wialon.domain.repository.VideoRepository;
import com.jalberix.wialon.domain.repository.WhatsNewRepository;
import com.jalberix.wialon.initializer.AnalyticsInitializer;
import com.jalberix.wialon.initializer.AppInitializer;
import com.jalberix.wialon.initializer.BuildPropertiesInitializer;
import com.jalberix.wialon.initializer.FeaturesInitializer;
import com.jalberix.wialon.initializer.Initializer;
import com.jalberix.wialon.local.di.LocalCreator;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.LocalExpirationAlertController;
import com.jalberix.wialon.presentation.LocalExpirationAlertController_MembersInjector;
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
import com.jalberix.wialon.presentation.support.navichooser.NavigationAppsChooserFragment_MembersInjector;
import com.jalberix.wialon.presentation.support.views.AddressTextView;
import com.jalberix.wialon.presentation.support.views.AddressTextViewPresenter;
import com.jalberix.wialon.presentation.support.views.AddressTextView_MembersInjector;
import com.jalberix.wialon.presentation.support.views.streaming.StreamingView;
import com.jalberix.wialon.presentation.support.views.streaming.StreamingViewFullScreen;
import com.jalberix.wialon.presentation.support.views.streaming.StreamingViewFullScreen_MembersInjector;
import com.jalberix.wialon.presentation.support.views.streaming.StreamingView_MembersInjector;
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
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenController_MembersInjector;
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenPresenter;
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackPresenter;
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackViewFullScreen;
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackViewFullScreen_MembersInjector;
import com.jalberix.wialon.presentation.whatsnew.WhatsNewPresenter;
import com.jalberix.wialon.pushes.FPushPresenter;
import com.jalberix.wialon.pushes.FirebasePushService;
import com.jalberix.wialon.pushes.FirebasePushService_MembersInjector;
import com.jalberix.wialon.pushes.HPushPresenter;
import com.jalberix.wialon.pushes.HandleNotification;
import com.jalberix.wialon.pushes.HuaweiPushService;
import com.jalberix.wialon.pushes.HuaweiPushService_MembersInjector;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

/**
 * Root AppComponent implementation. Every provider field is assigned once inside initialize and
 * never reassigned afterwards. The nested component classes read these private fields directly,
 * which Java permits within one outer class, so a child never holds its own copy of a repository
 * or data source.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Handed to every child builder so the child reaches the shared providers; it is this same
   * object, not a second root, which is what lets every child see identical repository instances.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * Application Context from AppModule. Read by the LocalCreator, the analytics and settings
   * repositories, RootPresenter, SettingsPresenter and HandleNotification.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Factory for every local data source wired below and for LocationProvider; its own provider
   * takes Context, so it is wired right after Context.
   */
  private Provider<LocalCreator> provideLocalCreatorProvider;

  /**
   * Read by most repositories and also passed unwrapped to three full-screen video presenters, so
   * those presenters read the same session store the repositories read.
   */
  private Provider<SessionLocal> provideSessionLocalProvider;

  /**
   * Read by nine repositories (analytics, session, item-state, app settings, expiration,
   * notification, settings, batch and history) and injected unwrapped into
   * NavigationAppsChooserFragment.
   */
  private Provider<AppSettingsLocal> provideAppSettingsLocalProvider;

  /**
   * Built from Context, SessionLocal and AppSettingsLocal; besides many use cases, it feeds
   * AnalyticsInitializer and the item-state and batch repositories.
   */
  private Provider<AnalyticsRepository> provideAnalyticsRepositoryProvider;

  /**
   * Address cache, typed GisLocal. Read by the GIS repository and by the SessionRepository
   * provider, so both hold the same cache object.
   */
  private Provider<GisLocal> provideAddressCacheProvider;

  /**
   * Takes nothing but the module, and is the source of every remote data source in this component.
   */
  private Provider<RemoteCreator> provideRemoteCreatorProvider;

  private Provider<GisRemote> provideGisRemoteProvider;

  private Provider<EventFactory> provideEventFactoryProvider;

  /**
   * Passed to most repositories and directly to ReportsPresenter, MainPresenter and both push
   * presenters, all of which share this one memoized object.
   */
  private Provider<EventObservable> provideEventObservableProvider;

  private Provider<GisRepository> provideGisRepositoryProvider;

  private Provider<GeoFenceRemote> provideGeoFenceRemoteProvider;

  /**
   * Geofence cache, typed GeoFenceLocal; shared by the geofence, session, item-state and batch
   * repositories.
   */
  private Provider<GeoFenceLocal> provideGeoFencesCacheProvider;

  private Provider<GeoFenceRepository> provideGeoFenceRepositoryProvider;

  /**
   * Read by six repositories: item, session, item-state, batch, events and history.
   */
  private Provider<ItemLocal> provideItemLocalProvider;

  /**
   * Read by seven repositories: item, session, item-state, notification, batch, reports and
   * events.
   */
  private Provider<ItemRemote> provideItemRemoteProvider;

  private Provider<ItemRepository> provideItemRepositoryProvider;

  /**
   * Read by the session, item-state and batch repositories.
   */
  private Provider<SessionRemote> provideSessionRemoteProvider;

  /**
   * Read by two repositories only: the session repository and the reports repository.
   */
  private Provider<ReportsLocal> provideReportsLocalProvider;

  /**
   * Holds the SessionRepository, whatever the field name says. Built from ten providers and read
   * by a large number of use cases, and handed unwrapped to PlaybackPresenter.
   */
  private Provider<SessionRepository> provideAuthRepositoryProvider;

  /**
   * No repository takes the subscriber; it goes only to presenters and to
   * AddressTextViewPresenter.
   */
  private Provider<EventSubscriber> provideEventSubscriberProvider;

  private Provider<VideoRemote> provideVideoRemoteProvider;

  /**
   * Wraps only VideoRemote; read by the stream-link, video-files, delete-video and save-playback
   * use cases.
   */
  private Provider<VideoRepository> videoRepositoryProvider;

  /**
   * Its only reader is the item-state repository provider.
   */
  private Provider<PeriodicWorker> providePeriodicWorkerProvider;

  private Provider<UserMessagesLocal> provideUserMessagesLocalProvider;

  private Provider<BatchRemote> provideBatchRemoteProvider;

  /**
   * Item-state repository; ListenEvents and UpdateMonitoringGroups are its only use-case readers.
   */
  private Provider<ItemStateRepository> provideItemStateProvider;

  /**
   * Wraps only AppSettingsLocal; read by the rate, survey, first-start, font-scale, update-dialog
   * and push-token use cases in both the activity and service components.
   */
  private Provider<AppSettingsRepository> provideAppSettingsRepositoryProvider;

  private Provider<WhatsNewLocal> provideWhatsNewLocalProvider;

  /**
   * Read only by CheckWhatsNew.
   */
  private Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  private Provider<ExpirationLocal> provideExpirationLocalProvider;

  private Provider<ExpirationRemote> provideExpirationMessageRemoteProvider;

  /**
   * Read only by CheckAccountExpiration.
   */
  private Provider<ExpirationInfoRepository> provideExpirationMessageRepositoryProvider;

  private Provider<UserMessagesRepository> provideUserMessagesRepositoryProvider;

  /**
   * Read by the notification and migration repositories.
   */
  private Provider<NotificationLocal> provideNotificationLocalProvider;

  /**
   * Read by the notification and batch repositories.
   */
  private Provider<NotificationRemote> provideNotificationRemoteProvider;

  /**
   * Read by every notification and push use case in the activity and service components.
   */
  private Provider<NotificationRepository> provideNotificationRepositoryProvider;

  private Provider<MigrationLocal> provideMigrationLocalProvider;

  /**
   * Built from the migration store and the notification store.
   */
  private Provider<MigrationRepository> provideMigrationRepositoryProvider;

  /**
   * Read by the permission checks, app settings, stream and video-visibility settings use cases,
   * and by HandleNotification.
   */
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  /**
   * Built from eleven providers; read by UpdateMonitoringUnits and PostInitialization.
   */
  private Provider<BatchRepository> provideBatchRepositoryProvider;

  private Provider<CommandRemote> provideCommandsRemoteProvider;

  private Provider<CommandLocal> provideCommandLocalProvider;

  /**
   * Built from the command remote and local stores plus SessionLocal; read by several unit,
   * dashboard and video use cases.
   */
  private Provider<CommandRepository> provideCommandRepositoryProvider;

  private Provider<ReportsRemote> provideReportsRemoteProvider;

  /**
   * Built from seven providers; read by report use cases, IsReportExecuting and several unit and
   * dashboard lookups.
   */
  private Provider<ReportsRepository> provideReportsRepositoryProvider;

  private Provider<EventsRemote> provideEventsRemoteProvider;

  private Provider<EventsRepository> provideEventsRepositoryProvider;

  /**
   * Typed LocationProvider and made from LocalCreator, not from a remote data source.
   */
  private Provider<LocationProvider> provideLocationProvider;

  /**
   * Combines LocationProvider with EventObservable; ListenLocation and GetLocation share it.
   */
  private Provider<LocationRepository> provideLocationRepositoryProvider;

  private Provider<HistoryRemote> provideHistoryRemoteProvider;

  /**
   * Read only by LoadHistoryEvents.
   */
  private Provider<HistoryRepository> provideHistoryRepositoryProvider;

  /**
   * Private, so Builder.build is the only way in; the modules arrive already null-checked or
   * defaulted.
   */
  private DaggerAppComponent(
      AppModule appModuleParam,
      EventFactoryModule eventFactoryModuleParam,
      RepositoriesModule repositoriesModuleParam,
      DataSourceModule dataSourceModuleParam) {

    // All providers are wired before the constructor returns, so a child component created
    // afterwards never reads an unassigned field.
    initialize(appModuleParam, eventFactoryModuleParam, repositoriesModuleParam, dataSourceModuleParam);

  }

  /**
   * Each call returns a fresh, empty Builder; modules set on one builder do not carry over to
   * another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new initializer, but the repository it receives is the memoized analytics
   * instance, so every AnalyticsInitializer shares it.
   */
  private AnalyticsInitializer analyticsInitializer() {
    return new AnalyticsInitializer(provideAnalyticsRepositoryProvider.get());
  }

  /**
   * Guava's ImmutableSet keeps insertion order, so iteration yields the analytics initializer
   * first, then features, then build properties. A fresh set with fresh initializers is built on
   * every call.
   */
  private Set<Initializer> setOfInitializer() {
    return ImmutableSet.<Initializer>of(analyticsInitializer(), new FeaturesInitializer(), new BuildPropertiesInitializer());
  }

  /**
   * Wires providers; the module method behind each runs only on its first get(). DoubleCheck makes
   * that happen at most once, even across threads, and later gets return the same object. Each
   * create call receives the current values of the fields it names, so a provider must be assigned
   * above every line that passes it; moving a line above one of its inputs would pass null instead
   * of a provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final EventFactoryModule eventFactoryModuleParam,
      final RepositoriesModule repositoriesModuleParam,
      final DataSourceModule dataSourceModuleParam) {

    // Assigned first because LocalCreator, the analytics repository and the settings repository
    // all take it.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));

    // Every local data source below is made from this, so it must precede the first of them.
    this.provideLocalCreatorProvider = DoubleCheck.provider(DataSourceModule_ProvideLocalCreatorFactory.create(dataSourceModuleParam, provideContextProvider));

    // SessionLocal and AppSettingsLocal come before the analytics repository, which takes both.
    this.provideSessionLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideSessionLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    this.provideAppSettingsLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideAppSettingsLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    // Wired early because AnalyticsInitializer, the item-state repository and the batch repository
    // all depend on it.
    this.provideAnalyticsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAnalyticsRepositoryFactory.create(repositoriesModuleParam, provideContextProvider, provideSessionLocalProvider, provideAppSettingsLocalProvider));

    // Needed by both the GIS repository and the session repository below.
    this.provideAddressCacheProvider = DoubleCheck.provider(DataSourceModule_ProvideAddressCacheFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    // Needs no other provider, so it could sit anywhere above the first remote data source.
    this.provideRemoteCreatorProvider = DoubleCheck.provider(DataSourceModule_ProvideRemoteCreatorFactory.create(dataSourceModuleParam));

    // Feeds only the GIS repository.
    this.provideGisRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideGisRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    // The EventObservable and the EventSubscriber below are both built from this one
    // EventFactory instance. Publishers and subscribers across the app therefore hang off the same
    // factory.
    this.provideEventFactoryProvider = DoubleCheck.provider(EventFactoryModule_ProvideEventFactoryFactory.create(eventFactoryModuleParam));

    // Built from the shared EventFactory and assigned before every repository that takes an
    // EventObservable.
    this.provideEventObservableProvider = DoubleCheck.provider(EventFactoryModule_ProvideEventObservableFactory.create(eventFactoryModuleParam, provideEventFactoryProvider));

    // The GIS repository is the first repository that takes EventObservable, which is why it
    // follows the EventObservable.
    this.provideGisRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideGisRepositoryFactory.create(repositoriesModuleParam, provideAddressCacheProvider, provideGisRemoteProvider, provideSessionLocalProvider, provideEventObservableProvider));

    // The geofence remote and cache must both precede the geofence, session, item-state, batch and
    // reports repositories that take one or both of them.
    this.provideGeoFenceRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideGeoFenceRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    this.provideGeoFencesCacheProvider = DoubleCheck.provider(DataSourceModule_ProvideGeoFencesCacheFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    // Takes SessionLocal, EventObservable and both geofence stores; read by address, dashboard,
    // report-item and geofence-editing use cases.
    this.provideGeoFenceRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideGeoFenceRepositoryFactory.create(repositoriesModuleParam, provideSessionLocalProvider, provideEventObservableProvider, provideGeoFenceRemoteProvider, provideGeoFencesCacheProvider));

    this.provideItemLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideItemLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    this.provideItemRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideItemRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    // Combines item local and remote with SessionLocal and EventObservable.
    this.provideItemRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideItemRepositoryFactory.create(repositoriesModuleParam, provideItemLocalProvider, provideItemRemoteProvider, provideSessionLocalProvider, provideEventObservableProvider));

    // Wired here because the session repository on the next assignment line needs it, along with
    // ReportsLocal.
    this.provideSessionRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideSessionRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    this.provideReportsLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideReportsLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    // Reads ten providers, including both geofence stores, both item stores, the address cache and
    // ReportsLocal, so it can only follow all of them.
    this.provideAuthRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAuthRepositoryFactory.create(repositoriesModuleParam, provideSessionLocalProvider, provideSessionRemoteProvider, provideItemRemoteProvider, provideItemLocalProvider, provideAppSettingsLocalProvider, provideAddressCacheProvider, provideGeoFencesCacheProvider, provideReportsLocalProvider, provideEventObservableProvider, provideGeoFenceRemoteProvider));

    // No repository takes the subscriber, so its place relative to the repositories is free; it
    // only has to follow EventFactory.
    this.provideEventSubscriberProvider = DoubleCheck.provider(EventFactoryModule_ProvideEventSubscriberFactory.create(eventFactoryModuleParam, provideEventFactoryProvider));

    this.provideVideoRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideVideoRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    // The video repository reads only VideoRemote, so this pair could move anywhere after
    // RemoteCreator.
    this.videoRepositoryProvider = DoubleCheck.provider(RepositoriesModule_VideoRepositoryFactory.create(repositoriesModuleParam, provideVideoRemoteProvider));

    // PeriodicWorker takes no other provider, but it has to be set before ItemStateRepository
    // reads it.
    this.providePeriodicWorkerProvider = DoubleCheck.provider(RepositoriesModule_ProvidePeriodicWorkerFactory.create(repositoriesModuleParam));

    // Read by the item-state, user-messages and batch repositories, all wired below.
    this.provideUserMessagesLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideUserMessagesLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    // Read by the item-state, settings, batch, reports and events repositories, all of which
    // appear further down.
    this.provideBatchRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideBatchRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    // ItemStateRepository reads twelve providers, including the analytics repository and
    // BatchRemote. It must stay below both.
    this.provideItemStateProvider = DoubleCheck.provider(RepositoriesModule_ProvideItemStateFactory.create(repositoriesModuleParam, providePeriodicWorkerProvider, provideSessionLocalProvider, provideUserMessagesLocalProvider, provideSessionRemoteProvider, provideAppSettingsLocalProvider, provideItemLocalProvider, provideItemRemoteProvider, provideBatchRemoteProvider, provideEventObservableProvider, provideGeoFencesCacheProvider, provideGeoFenceRemoteProvider, provideAnalyticsRepositoryProvider));

    // Takes only AppSettingsLocal.
    this.provideAppSettingsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAppSettingsRepositoryFactory.create(repositoriesModuleParam, provideAppSettingsLocalProvider));

    this.provideWhatsNewLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideWhatsNewLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    // Takes only the what's-new local store on the line above.
    this.whatsNewRepositoryProvider = DoubleCheck.provider(RepositoriesModule_WhatsNewRepositoryFactory.create(repositoriesModuleParam, provideWhatsNewLocalProvider));

    this.provideExpirationLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideExpirationLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    this.provideExpirationMessageRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideExpirationMessageRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    // Takes both expiration stores plus SessionLocal, AppSettingsLocal and EventObservable.
    this.provideExpirationMessageRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideExpirationMessageRepositoryFactory.create(repositoriesModuleParam, provideSessionLocalProvider, provideAppSettingsLocalProvider, provideExpirationLocalProvider, provideExpirationMessageRemoteProvider, provideEventObservableProvider));

    // Takes the user-messages store and EventObservable.
    this.provideUserMessagesRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideUserMessagesRepositoryFactory.create(repositoriesModuleParam, provideUserMessagesLocalProvider, provideEventObservableProvider));

    // Notification remote and local do not depend on each other, so their relative order is free.
    // Both must come before the notification repository, and local must also come before
    // migration.
    this.provideNotificationRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideNotificationRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    this.provideNotificationLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideNotificationLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    // Takes six providers: both notification stores, ItemRemote, SessionLocal, AppSettingsLocal
    // and EventObservable.
    this.provideNotificationRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideNotificationRepositoryFactory.create(repositoriesModuleParam, provideNotificationRemoteProvider, provideItemRemoteProvider, provideSessionLocalProvider, provideAppSettingsLocalProvider, provideNotificationLocalProvider, provideEventObservableProvider));

    this.provideMigrationLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideMigrationLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    // Reads NotificationLocal, which is why the notification local store is assigned above this
    // line.
    this.provideMigrationRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideMigrationRepositoryFactory.create(repositoriesModuleParam, provideMigrationLocalProvider, provideNotificationLocalProvider));

    // The settings repository is the only repository here that reads Context besides analytics. It
    // also needs BatchRemote, so it comes after that one.
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideSettingsRepositoryFactory.create(repositoriesModuleParam, provideContextProvider, provideSessionLocalProvider, provideAppSettingsLocalProvider, provideEventObservableProvider, provideBatchRemoteProvider));

    // Takes eleven providers, from BatchRemote and NotificationRemote to the analytics repository,
    // so it comes after all of them.
    this.provideBatchRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideBatchRepositoryFactory.create(repositoriesModuleParam, provideBatchRemoteProvider, provideItemLocalProvider, provideItemRemoteProvider, provideSessionLocalProvider, provideAppSettingsLocalProvider, provideSessionRemoteProvider, provideUserMessagesLocalProvider, provideNotificationRemoteProvider, provideGeoFencesCacheProvider, provideEventObservableProvider, provideAnalyticsRepositoryProvider));

    this.provideCommandsRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideCommandsRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    this.provideCommandLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideCommandLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    // Takes the command remote and local stores and SessionLocal.
    this.provideCommandRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideCommandRepositoryFactory.create(repositoriesModuleParam, provideCommandsRemoteProvider, provideCommandLocalProvider, provideSessionLocalProvider));

    this.provideReportsRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideReportsRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    // Takes seven providers: both reports stores, SessionLocal, GeoFenceRemote, BatchRemote,
    // ItemRemote and EventObservable.
    this.provideReportsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideReportsRepositoryFactory.create(repositoriesModuleParam, provideReportsRemoteProvider, provideReportsLocalProvider, provideSessionLocalProvider, provideGeoFenceRemoteProvider, provideBatchRemoteProvider, provideItemRemoteProvider, provideEventObservableProvider));

    // EventsRemote is shared by the events repository and the history repository.
    // Both receive the same instance.
    this.provideEventsRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideEventsRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    // Takes EventsRemote, BatchRemote, both item stores and SessionLocal.
    this.provideEventsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideEventsRepositoryFactory.create(repositoriesModuleParam, provideEventsRemoteProvider, provideBatchRemoteProvider, provideItemRemoteProvider, provideItemLocalProvider, provideSessionLocalProvider));

    this.provideLocationProvider = DoubleCheck.provider(DataSourceModule_ProvideLocationProviderFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));

    // Pairs LocationProvider with EventObservable.
    this.provideLocationRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideLocationRepositoryFactory.create(repositoriesModuleParam, provideLocationProvider, provideEventObservableProvider));

    this.provideHistoryRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideHistoryRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));

    // Takes EventsRemote, HistoryRemote, ItemLocal, SessionLocal and AppSettingsLocal.
    this.provideHistoryRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideHistoryRepositoryFactory.create(repositoriesModuleParam, provideEventsRemoteProvider, provideHistoryRemoteProvider, provideItemLocalProvider, provideSessionLocalProvider, provideAppSettingsLocalProvider));
  }


  /**
   * Returns the memoized analytics repository; every call, here or inside AnalyticsInitializer,
   * yields the same object.
   */
  @Override
  public AnalyticsRepository getAnalyticsRepository() {
    return provideAnalyticsRepositoryProvider.get();
  }

  @Override
  public AppInitializer appInitializer() {
    // Each call assembles a new AppInitializer over a new three-element set, though its analytics
    // initializer still wraps the shared analytics repository.
    return new AppInitializer(setOfInitializer());
  }

  @Override
  public ActivityComponent.Builder createActivityComponent() {
    // A new builder per call; each activity component built from it reads the same root providers.
    return new ActivityComponentBuilder(appComponent);
  }

  @Override
  public ServiceComponent.Builder createServiceComponent() {
    // The service builder takes no modules, so building from it never fails for a missing one.
    return new ServiceComponentBuilder(appComponent);
  }

  @Override
  public ViewComponent.Builder createViewComponent() {
    // Like the service builder, this one takes no modules and always builds.
    return new ViewComponentBuilder(appComponent);
  }

  /**
   * Collects the four modules; only AppModule is mandatory, the other three fall back to default
   * instances in build.
   */
  public static final class Builder {
    /**
     * Required: build throws if this is still null.
     */
    private AppModule appModule;

    /**
     * Optional; build default-constructs one when left null.
     */
    private EventFactoryModule eventFactoryModule;

    private RepositoriesModule repositoriesModule;

    private DataSourceModule dataSourceModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for null, so a null module is
     * rejected here rather than in build. A second call replaces the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder eventFactoryModule(EventFactoryModule eventFactoryModule) {
      this.eventFactoryModule = Preconditions.checkNotNull(eventFactoryModule);
      return this;
    }

    public Builder repositoriesModule(RepositoriesModule repositoriesModule) {
      this.repositoriesModule = Preconditions.checkNotNull(repositoriesModule);
      return this;
    }

    public Builder dataSourceModule(DataSourceModule dataSourceModule) {
      this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
      return this;
    }

    /**
     * For example, builder().appModule(m).build() yields a component over m plus a new
     * EventFactoryModule, RepositoriesModule and DataSourceModule.
     */
    public AppComponent build() {
      // Throws IllegalStateException naming AppModule when appModule was never set; this check
      // runs before any default is created.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Each optional module left null is replaced with a default instance, so the constructor
      // never receives null.
      if (eventFactoryModule == null) {
        this.eventFactoryModule = new EventFactoryModule();
      }
      if (repositoriesModule == null) {
        this.repositoriesModule = new RepositoriesModule();
      }
      if (dataSourceModule == null) {
        this.dataSourceModule = new DataSourceModule();
      }
      // Each build creates a separate root with its own providers, so two components built this
      // way share no repository instances.
      return new DaggerAppComponent(appModule, eventFactoryModule, repositoriesModule, dataSourceModule);
    }
  }

  /**
   * Collects the activity and navigator modules for one activity component; both are mandatory.
   */
  private static final class ActivityComponentBuilder implements ActivityComponent.Builder {
    private final DaggerAppComponent appComponent;

    private ActivityModule activityModule;

    private NavigatorModule navigatorModule;

    private ActivityComponentBuilder(DaggerAppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public ActivityComponentBuilder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    @Override
    public ActivityComponentBuilder navigatorModule(NavigatorModule navigatorModule) {
      this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Both requirement checks throw IllegalStateException when the module was never set, before
      // any component is created.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      // The child receives the root reference plus both modules and reads repositories straight
      // from the root.
      return new ActivityComponentImpl(appComponent, activityModule, navigatorModule);
    }
  }

  /**
   * Per-activity component. Its private methods build a new use case on every call, but each use
   * case wraps the root's shared repositories; only the navigators and the AccountRepository come
   * from this component's own modules.
   */
  private static final class ActivityComponentImpl implements ActivityComponent {
    private final DaggerAppComponent appComponent;

    private final ActivityComponentImpl activityComponentImpl = this;

    /**
     * Read by every method that needs an AppNavigator or IntentNavigator; the module method is
     * invoked again on each such call, not cached here.
     */
    private final NavigatorModule navigatorModule;

    /**
     * Supplies both the activity and the AccountRepository built from it.
     */
    private final ActivityModule activityModule;

    private ActivityComponentImpl(DaggerAppComponent appComponentParam, ActivityModule activityModuleParam, NavigatorModule navigatorModuleParam) {
      this.appComponent = appComponentParam;
      this.navigatorModule = navigatorModuleParam;
      this.activityModule = activityModuleParam;
    }

    @Override
    public AppNavigator appNavigator() {
      // Calls the navigator module each time rather than caching; whether that returns the same
      // navigator depends on NavigatorModule.
      return NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule);
    }

    private GetAddress getAddress() {
      // Takes the GIS, geofence, item and session repositories, all memoized at the root, so every
      // GetAddress instance works against the same four objects.
      return new GetAddress(appComponent.provideGisRepositoryProvider.get(), appComponent.provideGeoFenceRepositoryProvider.get(), appComponent.provideItemRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private AddressTextViewPresenter addressTextViewPresenter() {
      // Each call gives a new presenter with a new GetAddress, while the subscriber is the shared
      // one.
      return new AddressTextViewPresenter(getAddress(), appComponent.provideEventSubscriberProvider.get());
    }

    @Override
    public void inject(AddressTextView view) {
      // Delegates to the private injector; the view is changed in place.
      injectAddressTextView(view);
    }

    private AddressTextView injectAddressTextView(AddressTextView instance) {
      // Sets the view's presenter through the members injector, so the presenter is ready only
      // after inject returns.
      AddressTextView_MembersInjector.injectAddressTextViewPresenter(instance, addressTextViewPresenter());
      return instance;
    }

    private SetDateOfLocalExpirationAlertShown setDateOfLocalExpirationAlertShown() {
      // Writes through the session repository.
      return new SetDateOfLocalExpirationAlertShown(appComponent.provideAuthRepositoryProvider.get());
    }

    /**
     * This alert setter writes through the session repository. The account-expiration counterpart,
     * setDateOfAccountExpirationAlertShown, writes through AppSettingsRepository instead.
     */
    private LocalExpirationAlertController injectLocalExpirationAlertController(LocalExpirationAlertController instance) {
      LocalExpirationAlertController_MembersInjector.injectSetDateOfLocalExpirationAlertShown(instance, setDateOfLocalExpirationAlertShown());
      return instance;
    }

    @Override
    public void inject(LocalExpirationAlertController controller) {
      injectLocalExpirationAlertController(controller);
    }

    @Override
    public void inject(MainActivity activity) {

    }

    /**
     * Used only by injectPlaybackFullScreenController in this class. ViewComponentImpl
     * builds its own instance the same way.
     */
    private GetStreamLinkFromDevice getStreamLinkFromDevice() {
      return new GetStreamLinkFromDevice(appComponent.videoRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    /**
     * The fragment receives the AppSettingsLocal data source itself. It is the same instance that
     * was handed to AppSettingsRepository.
     */
    private NavigationAppsChooserFragment injectNavigationAppsChooserFragment(NavigationAppsChooserFragment instance) {
      NavigationAppsChooserFragment_MembersInjector.injectAppSettingsLocal(instance, appComponent.provideAppSettingsLocalProvider.get());
      return instance;
    }

    @Override
    public void inject(NavigationAppsChooserFragment fragment) {
      injectNavigationAppsChooserFragment(fragment);
    }

    private ListenEvents listenEvents() {
      // Built on the item-state repository, the provider that takes twelve inputs.
      return new ListenEvents(appComponent.provideItemStateProvider.get());
    }

    /**
     * IsFirstStart and SetIsFirstStart operate on the one AppSettingsRepository instance. A
     * flag set through one is read through the same repository by the other.
     */
    private IsFirstStart isFirstStart() {
      return new IsFirstStart(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private CheckWhatsNew checkWhatsNew() {
      // Combines the shared app settings repository with the what's-new repository.
      return new CheckWhatsNew(appComponent.provideAppSettingsRepositoryProvider.get(), appComponent.whatsNewRepositoryProvider.get());
    }

    /**
     * The rate and survey dialog use cases from here to setNeverShowSurveyDialog all wrap the
     * shared AppSettingsRepository, so a later-date or never-show choice saved by one presenter
     * goes into the same repository that every Check* instance reads.
     */
    private CheckRateMeDialog checkRateMeDialog() {
      return new CheckRateMeDialog(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private CheckSurveyDialog checkSurveyDialog() {
      return new CheckSurveyDialog(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private SetRateLaterDate setRateLaterDate() {
      return new SetRateLaterDate(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private SetDateOfAccountExpirationAlertShown setDateOfAccountExpirationAlertShown() {
      return new SetDateOfAccountExpirationAlertShown(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private SetSurveyLaterDate setSurveyLaterDate() {
      return new SetSurveyLaterDate(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private SetNeverShowRateDialog setNeverShowRateDialog() {
      return new SetNeverShowRateDialog(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private SetNeverShowSurveyDialog setNeverShowSurveyDialog() {
      return new SetNeverShowSurveyDialog(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    /**
     * Feedback info and both later-count use cases combine the session repository with
     * AppSettingsRepository. The session one is passed first here and second in getLaterCount
     * and getSurveyLaterCount.
     */
    private GetFeedbackInfo getFeedbackInfo() {
      return new GetFeedbackInfo(appComponent.provideAuthRepositoryProvider.get(), appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private GetLaterCount getLaterCount() {
      return new GetLaterCount(appComponent.provideAppSettingsRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private GetSurveyLaterCount getSurveyLaterCount() {
      return new GetSurveyLaterCount(appComponent.provideAppSettingsRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private SetIsFirstStart setIsFirstStart() {
      return new SetIsFirstStart(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private CheckAccountExpiration checkAccountExpiration() {
      // Reads the expiration repository, which combines two expiration stores with the session and
      // settings stores.
      return new CheckAccountExpiration(appComponent.provideExpirationMessageRepositoryProvider.get());
    }

    private LoadSettings loadSettings() {
      // Wraps the session repository; several presenters receive their own LoadSettings instance
      // over that one repository.
      return new LoadSettings(appComponent.provideAuthRepositoryProvider.get());
    }

    private GetUserMessages getUserMessages() {
      // GetUserMessages and SetMessageRead take the same two repositories in the same order:
      // session, then user messages.
      return new GetUserMessages(appComponent.provideAuthRepositoryProvider.get(), appComponent.provideUserMessagesRepositoryProvider.get());
    }

    private SetMessageRead setMessageRead() {
      return new SetMessageRead(appComponent.provideAuthRepositoryProvider.get(), appComponent.provideUserMessagesRepositoryProvider.get());
    }

    private CheckPushes checkPushes() {
      // Combines the app settings, session and notification repositories; registerPushes and
      // updatePushes below need only the notification repository.
      return new CheckPushes(appComponent.provideAppSettingsRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get(), appComponent.provideNotificationRepositoryProvider.get());
    }

    private RegisterPushes registerPushes() {
      return new RegisterPushes(appComponent.provideNotificationRepositoryProvider.get());
    }

    private UpdatePushes updatePushes() {
      return new UpdatePushes(appComponent.provideNotificationRepositoryProvider.get());
    }

    /**
     * The same token use case is built in ServiceComponentImpl on the same
     * AppSettingsRepository. Tokens written from a push service and from an activity therefore
     * land in one repository instance.
     */
    private UpdateFcmToken updateFcmToken() {
      return new UpdateFcmToken(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    /**
     * The Huawei counterpart of updateFcmToken; the service-side copy is in ServiceComponentImpl.
     */
    private UpdateHuaweiPushToken updateHuaweiPushToken() {
      return new UpdateHuaweiPushToken(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private GetWialonLocalExpiredDate getWialonLocalExpiredDate() {
      return new GetWialonLocalExpiredDate(appComponent.provideAuthRepositoryProvider.get());
    }

    private GetUnreadNotifications getUnreadNotifications() {
      // The service component builds an identical use case on the same notification repository.
      return new GetUnreadNotifications(appComponent.provideNotificationRepositoryProvider.get());
    }

    private MigrateSettingsIfNeeded migrateSettingsIfNeeded() {
      // Takes the migration, settings and app settings repositories, in that order.
      return new MigrateSettingsIfNeeded(appComponent.provideMigrationRepositoryProvider.get(), appComponent.provideSettingsRepositoryProvider.get(), appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private GetLocalExpirationInfo getLocalExpirationInfo() {
      return new GetLocalExpirationInfo(appComponent.provideAuthRepositoryProvider.get());
    }

    private AnalyticsPostEvent analyticsPostEvent() {
      // Each presenter receives its own AnalyticsPostEvent, but all of them post through the one
      // analytics repository.
      return new AnalyticsPostEvent(appComponent.provideAnalyticsRepositoryProvider.get());
    }

    private IfDeviceRootedSendAnalyticsEvent ifDeviceRootedSendAnalyticsEvent() {
      // Combines the analytics repository with the app settings repository.
      return new IfDeviceRootedSendAnalyticsEvent(appComponent.provideAnalyticsRepositoryProvider.get(), appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private GetNavigationMenuItems getNavigationMenuItems() {
      // Reads the session repository; SetNavigationMenuItems further down writes through the same
      // repository.
      return new GetNavigationMenuItems(appComponent.provideAuthRepositoryProvider.get());
    }

    private UpdateSessionItems updateSessionItems() {
      // Takes the item repository first and the session repository second.
      return new UpdateSessionItems(appComponent.provideItemRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private NotificationsTabEnabled notificationsTabEnabled() {
      // Reads the session repository only.
      return new NotificationsTabEnabled(appComponent.provideAuthRepositoryProvider.get());
    }

    /**
     * Passes thirty-six positional arguments, so their order must match RootPresenter's
     * constructor exactly. Every use case is built fresh for this presenter, while the Context,
     * subscriber and repositories behind them are shared.
     */
    @Override
    public RootPresenter getRootPresenter() {
      return new RootPresenter(appComponent.provideContextProvider.get(), listenEvents(), isFirstStart(), checkWhatsNew(), checkRateMeDialog(), checkSurveyDialog(), setRateLaterDate(), setDateOfAccountExpirationAlertShown(), setSurveyLaterDate(), setNeverShowRateDialog(), setNeverShowSurveyDialog(), getFeedbackInfo(), getLaterCount(), getSurveyLaterCount(), setIsFirstStart(), appComponent.provideEventSubscriberProvider.get(), checkAccountExpiration(), loadSettings(), getUserMessages(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), setMessageRead(), checkPushes(), registerPushes(), updatePushes(), updateFcmToken(), updateHuaweiPushToken(), getWialonLocalExpiredDate(), getUnreadNotifications(), migrateSettingsIfNeeded(), getLocalExpirationInfo(), analyticsPostEvent(), ifDeviceRootedSendAnalyticsEvent(), getNavigationMenuItems(), updateSessionItems(), notificationsTabEnabled());
    }

    private GetMonitoringTab getMonitoringTab() {
      // GetMonitoringTab and SetMonitoringTab wrap the same session repository, so a tab saved by
      // one is the tab the other reads.
      return new GetMonitoringTab(appComponent.provideAuthRepositoryProvider.get());
    }

    private SetMonitoringTab setMonitoringTab() {
      return new SetMonitoringTab(appComponent.provideAuthRepositoryProvider.get());
    }

    private AnalyticsTrackScreen analyticsTrackScreen() {
      // Like the analytics posting use case, each screen tracker built here wraps the one
      // analytics repository.
      return new AnalyticsTrackScreen(appComponent.provideAnalyticsRepositoryProvider.get());
    }

    @Override
    public MainContentPresenter getMainContentPresenter() {
      // Calls the navigator module once for this presenter.
      return new MainContentPresenter(getMonitoringTab(), setMonitoringTab(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), analyticsTrackScreen());
    }

    private SearchUnits searchUnits() {
      // SearchUnits and SearchGroups both wrap the shared item repository.
      return new SearchUnits(appComponent.provideItemRepositoryProvider.get());
    }

    private SearchGroups searchGroups() {
      return new SearchGroups(appComponent.provideItemRepositoryProvider.get());
    }

    private IsHostingMonitoringMode isHostingMonitoringMode() {
      // This and the two monitoring-id getters below all read the session repository.
      return new IsHostingMonitoringMode(appComponent.provideAuthRepositoryProvider.get());
    }

    private GetMonitoringUnitIds getMonitoringUnitIds() {
      return new GetMonitoringUnitIds(appComponent.provideAuthRepositoryProvider.get());
    }

    private GetMonitoringGroupIds getMonitoringGroupIds() {
      return new GetMonitoringGroupIds(appComponent.provideAuthRepositoryProvider.get());
    }

    private UpdateMonitoringUnits updateMonitoringUnits() {
      // Takes three repositories in order: item, batch, session.
      return new UpdateMonitoringUnits(appComponent.provideItemRepositoryProvider.get(), appComponent.provideBatchRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private UpdateMonitoringGroups updateMonitoringGroups() {
      // Takes the item-state repository, unlike UpdateMonitoringUnits, which uses item and batch
      // repositories.
      return new UpdateMonitoringGroups(appComponent.provideItemStateProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    @Override
    public ContentVisibilityPresenter getContentVisibilityPresenter() {
      // Receives eight fresh use cases; only the repositories behind them are shared with other
      // presenters.
      return new ContentVisibilityPresenter(searchUnits(), searchGroups(), isHostingMonitoringMode(), getMonitoringUnitIds(), getMonitoringGroupIds(), updateMonitoringUnits(), updateMonitoringGroups(), analyticsPostEvent());
    }

    private GetAllUnitsWithState getAllUnitsWithState() {
      // Takes the item, command and reports repositories.
      return new GetAllUnitsWithState(appComponent.provideItemRepositoryProvider.get(), appComponent.provideCommandRepositoryProvider.get(), appComponent.provideReportsRepositoryProvider.get());
    }

    private GetUnitTrack getUnitTrack() {
      // Reads the events repository; LoadTrack below takes the same repository.
      return new GetUnitTrack(appComponent.provideEventsRepositoryProvider.get());
    }

    private GetUnitWithState getUnitWithState() {
      // Takes item, reports and session repositories in that order.
      return new GetUnitWithState(appComponent.provideItemRepositoryProvider.get(), appComponent.provideReportsRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private GetUnitInfoTab getUnitInfoTab() {
      // GetUnitInfoTab and SetUnitInfoTab share the session repository, so a tab saved by one is
      // read back by the other.
      return new GetUnitInfoTab(appComponent.provideAuthRepositoryProvider.get());
    }

    private SetUnitInfoTab setUnitInfoTab() {
      return new SetUnitInfoTab(appComponent.provideAuthRepositoryProvider.get());
    }

    private IsReportExecuting isReportExecuting() {
      // Reads the reports repository; several unit and dashboard presenters get their own
      // instance.
      return new IsReportExecuting(appComponent.provideReportsRepositoryProvider.get());
    }

    @Override
    public UnitPresenter getUnitPresenter() {
      // Calls the navigator module twice, once for the IntentNavigator and once for the
      // AppNavigator.
      return new UnitPresenter(getAllUnitsWithState(), appComponent.provideEventSubscriberProvider.get(), getUnitTrack(), getUnitWithState(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), analyticsPostEvent(), getUnitInfoTab(), setUnitInfoTab(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), isReportExecuting(), analyticsTrackScreen());
    }

    private GetAllUnits getAllUnits() {
      // Takes the item repository, then the session repository.
      return new GetAllUnits(appComponent.provideItemRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private ListenLocation listenLocation() {
      // ListenLocation and GetLocation both wrap the shared location repository.
      return new ListenLocation(appComponent.provideLocationRepositoryProvider.get());
    }

    private GetLocation getLocation() {
      return new GetLocation(appComponent.provideLocationRepositoryProvider.get());
    }

    private CanCrudGeoFences canCrudGeoFences() {
      // CanCrudGeoFences and CanCrudNotification both read the settings repository.
      return new CanCrudGeoFences(appComponent.provideSettingsRepositoryProvider.get());
    }

    private CanCrudNotification canCrudNotification() {
      return new CanCrudNotification(appComponent.provideSettingsRepositoryProvider.get());
    }

    @Override
    public MapPresenter getMapPresenter() {
      // Eleven positional arguments; the subscriber comes first and the screen tracker last.
      return new MapPresenter(appComponent.provideEventSubscriberProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getAllUnits(), listenLocation(), getLocation(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), updateSessionItems(), getMonitoringTab(), canCrudGeoFences(), canCrudNotification(), analyticsTrackScreen());
    }

    private GetGroupedUnitsWithState getGroupedUnitsWithState() {
      // Takes four repositories in order: item, session, command, reports.
      return new GetGroupedUnitsWithState(appComponent.provideItemRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get(), appComponent.provideCommandRepositoryProvider.get(), appComponent.provideReportsRepositoryProvider.get());
    }

    @Override
    public GroupsPresenter groupsPresenter() {
      // Shares UpdateSessionItems' repositories with MapPresenter and UnitsListPresenter, though
      // each presenter gets its own use-case object.
      return new GroupsPresenter(getGroupedUnitsWithState(), updateSessionItems(), appComponent.provideEventSubscriberProvider.get(), listenEvents(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), analyticsPostEvent(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), isReportExecuting());
    }

    private PostInitialization postInitialization() {
      // Takes the session, batch and analytics repositories.
      return new PostInitialization(appComponent.provideAuthRepositoryProvider.get(), appComponent.provideBatchRepositoryProvider.get(), appComponent.provideAnalyticsRepositoryProvider.get());
    }

    private AccountRepository accountRepository() {
      // Not memoized in this component: every caller below invokes the ActivityModule method again
      // with the activity from the same module.
      return ActivityModule_ProvideAccountRepositoryFactory.provideAccountRepository(activityModule, ActivityModule_ProvidesActivityFactory.providesActivity(activityModule));
    }

    private GetAccounts getAccounts() {
      // GetAccounts, AddAccount, GetActiveAccount and GetAccountToken each take only the account
      // repository.
      return new GetAccounts(accountRepository());
    }

    private AddAccount addAccount() {
      return new AddAccount(accountRepository());
    }

    private Login login() {
      // Login and LoginWithAuthHash take the same pair: the session repository, then the analytics
      // repository.
      return new Login(appComponent.provideAuthRepositoryProvider.get(), appComponent.provideAnalyticsRepositoryProvider.get());
    }

    private GetActiveAccount getActiveAccount() {
      return new GetActiveAccount(accountRepository());
    }

    private RemoveAccount removeAccount() {
      // RemoveAccount and Logout combine the session repository with the account repository.
      return new RemoveAccount(appComponent.provideAuthRepositoryProvider.get(), accountRepository());
    }

    private GetAccountToken getAccountToken() {
      return new GetAccountToken(accountRepository());
    }

    private SetActiveAccount setActiveAccount() {
      // Creates the use case with no arguments and then sets its account repository through field
      // injection, so the object is complete only after injectSetActiveAccount returns.
      return injectSetActiveAccount(SetActiveAccount_Factory.newInstance());
    }

    private Logout logout() {
      return new Logout(appComponent.provideAuthRepositoryProvider.get(), accountRepository());
    }

    @Override
    public AccountsListPresenter accountsListPresenter() {
      // Seven of these arguments reach accountRepository(): accounts, add, active, remove, token,
      // set-active and logout, so the module method runs seven times for one presenter.
      return new AccountsListPresenter(postInitialization(), getAccounts(), addAccount(), login(), getActiveAccount(), removeAccount(), getAccountToken(), setActiveAccount(), logout(), isFirstStart(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getLocalExpirationInfo(), analyticsPostEvent());
    }

    @Override
    public void inject(SingleLoginController controller) {

    }

    private GetUser getUser() {
      // Reads the session repository.
      return new GetUser(appComponent.provideAuthRepositoryProvider.get());
    }

    private UnregisterPushes unregisterPushes() {
      return new UnregisterPushes(appComponent.provideNotificationRepositoryProvider.get());
    }

    private ApplyAppSettings applyAppSettings() {
      // Reads the settings repository.
      return new ApplyAppSettings(appComponent.provideSettingsRepositoryProvider.get());
    }

    private GetIsNotificationEnabledByUser getIsNotificationEnabledByUser() {
      // The getter and setter for the user's notification choice share one notification
      // repository, so a value set through one is read back by the other.
      return new GetIsNotificationEnabledByUser(appComponent.provideNotificationRepositoryProvider.get());
    }

    private SetIsNotificationEnabledByUser setIsNotificationEnabledByUser() {
      return new SetIsNotificationEnabledByUser(appComponent.provideNotificationRepositoryProvider.get());
    }

    private IsLocalVersionLowerThan2204 isLocalVersionLowerThan2204() {
      // Reads the settings repository.
      return new IsLocalVersionLowerThan2204(appComponent.provideSettingsRepositoryProvider.get());
    }

    @Override
    public SettingsPresenter settingsPresenter() {
      // Nineteen positional arguments, starting with the shared Context.
      return new SettingsPresenter(appComponent.provideContextProvider.get(), loadSettings(), getUser(), checkAccountExpiration(), registerPushes(), updatePushes(), unregisterPushes(), updateFcmToken(), updateHuaweiPushToken(), checkPushes(), getUserMessages(), applyAppSettings(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getNavigationMenuItems(), getIsNotificationEnabledByUser(), setIsNotificationEnabledByUser(), isLocalVersionLowerThan2204(), appComponent.provideEventSubscriberProvider.get());
    }

    @Override
    public CommonLoginPresenter commonLoginPresenter() {
      // Built with no dependencies, as is LogoutPresenter below.
      return new CommonLoginPresenter();
    }

    @Override
    public LogoutPresenter logoutPresenter() {
      return new LogoutPresenter();
    }

    private GetDashboardGeoFences getDashboardGeoFences() {
      // Takes five repositories in order: geofence, item, session, command, reports.
      return new GetDashboardGeoFences(appComponent.provideGeoFenceRepositoryProvider.get(), appComponent.provideItemRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get(), appComponent.provideCommandRepositoryProvider.get(), appComponent.provideReportsRepositoryProvider.get());
    }

    private GetDashboardConnectionStates getDashboardConnectionStates() {
      // GetDashboardConnectionStates and GetDashboardMotionTypes take the same four repositories
      // in the same order: item, command, reports, session.
      return new GetDashboardConnectionStates(appComponent.provideItemRepositoryProvider.get(), appComponent.provideCommandRepositoryProvider.get(), appComponent.provideReportsRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private GetDashboardMotionTypes getDashboardMotionTypes() {
      return new GetDashboardMotionTypes(appComponent.provideItemRepositoryProvider.get(), appComponent.provideCommandRepositoryProvider.get(), appComponent.provideReportsRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    @Override
    public DashboardPresenter dashboardPresenter() {
      // Each dashboard presenter here builds its own copies of the dashboard use cases, all over
      // the same repositories.
      return new DashboardPresenter(getDashboardGeoFences(), getDashboardConnectionStates(), getDashboardMotionTypes(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), analyticsPostEvent(), appComponent.provideEventSubscriberProvider.get(), analyticsTrackScreen());
    }

    @Override
    public DashboardGeoFencesPresenter dashboardGeoFencesPresenter() {
      // Gets a separate GetDashboardGeoFences from the one handed to DashboardPresenter.
      return new DashboardGeoFencesPresenter(getDashboardGeoFences(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), appComponent.provideEventSubscriberProvider.get(), analyticsPostEvent(), listenEvents());
    }

    @Override
    public MotionStateUnitsPresenter motionStateUnitsPresenter() {
      return new MotionStateUnitsPresenter(getDashboardMotionTypes(), getDashboardConnectionStates(), isReportExecuting(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), listenEvents(), analyticsPostEvent(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), appComponent.provideEventSubscriberProvider.get());
    }

    @Override
    public GeoFencesUnitsPresenter geoFencesUnitsPresenter() {
      return new GeoFencesUnitsPresenter(getDashboardGeoFences(), listenEvents(), isReportExecuting(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), analyticsPostEvent(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), appComponent.provideEventSubscriberProvider.get());
    }

    private IsNewUnitsAvailable isNewUnitsAvailable() {
      // Takes the session repository, then the item repository; AddNewUnits and ClearNewUnits use
      // only the session repository.
      return new IsNewUnitsAvailable(appComponent.provideAuthRepositoryProvider.get(), appComponent.provideItemRepositoryProvider.get());
    }

    private AddNewUnits addNewUnits() {
      return new AddNewUnits(appComponent.provideAuthRepositoryProvider.get());
    }

    private ClearNewUnits clearNewUnits() {
      return new ClearNewUnits(appComponent.provideAuthRepositoryProvider.get());
    }

    @Override
    public UnitsListPresenter unitsListPresenter() {
      // Receives the item repository itself in addition to use cases built on it.
      return new UnitsListPresenter(getUnitsWithStates(), updateSessionItems(), appComponent.provideEventSubscriberProvider.get(), appComponent.provideItemRepositoryProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), listenEvents(), analyticsPostEvent(), isReportExecuting(), isNewUnitsAvailable(), addNewUnits(), clearNewUnits());
    }

    private GetUnitsWithStates getUnitsWithStates() {
      // Declared after its first use, which Java allows for methods; takes item, session, command
      // and reports repositories.
      return new GetUnitsWithStates(appComponent.provideItemRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get(), appComponent.provideCommandRepositoryProvider.get(), appComponent.provideReportsRepositoryProvider.get());
    }

    private LoadHistoryEvents loadHistoryEvents() {
      // Reads the history repository, built from both events and history remotes.
      return new LoadHistoryEvents(appComponent.provideHistoryRepositoryProvider.get());
    }

    private LoadTrack loadTrack() {
      return new LoadTrack(appComponent.provideEventsRepositoryProvider.get());
    }

    private GetServerTimeWithZone getServerTimeWithZone() {
      // Reads the session repository; several presenters get their own instance.
      return new GetServerTimeWithZone(appComponent.provideAuthRepositoryProvider.get());
    }

    private GetReportsSettings getReportsSettings() {
      // Reads the reports repository.
      return new GetReportsSettings(appComponent.provideReportsRepositoryProvider.get());
    }

    @Override
    public UnitHistoryPresenter unitHistoryPresenter() {
      // Six positional arguments, ending with the shared subscriber.
      return new UnitHistoryPresenter(loadHistoryEvents(), loadTrack(), getServerTimeWithZone(), getReportsSettings(), analyticsPostEvent(), appComponent.provideEventSubscriberProvider.get());
    }

    private CheckSession checkSession() {
      // Reads the session repository.
      return new CheckSession(appComponent.provideAuthRepositoryProvider.get());
    }

    private IsMigrationNeeded isMigrationNeeded() {
      // Reads the migration repository.
      return new IsMigrationNeeded(appComponent.provideMigrationRepositoryProvider.get());
    }

    private IsFontScaleEventSent isFontScaleEventSent() {
      // IsFontScaleEventSent and SetIsFontScaleEventSent share the app settings repository, so a
      // flag set by one is seen by the other.
      return new IsFontScaleEventSent(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private SetIsFontScaleEventSent setIsFontScaleEventSent() {
      return new SetIsFontScaleEventSent(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private LoginWithAuthHash loginWithAuthHash() {
      // Takes the session repository and then the analytics repository.
      return new LoginWithAuthHash(appComponent.provideAuthRepositoryProvider.get(), appComponent.provideAnalyticsRepositoryProvider.get());
    }

    @Override
    public SplashPresenter splashPresenter() {
      // Four of these arguments call accountRepository(): accounts, active account, token and
      // logout.
      return new SplashPresenter(getAccounts(), getActiveAccount(), getAccountToken(), checkSession(), postInitialization(), isFirstStart(), login(), logout(), isMigrationNeeded(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), isFontScaleEventSent(), setIsFontScaleEventSent(), analyticsPostEvent(), loginWithAuthHash());
    }

    private GetCommand getCommand() {
      // GetCommand and GetCommandsList take the command repository first and the item repository
      // second.
      return new GetCommand(appComponent.provideCommandRepositoryProvider.get(), appComponent.provideItemRepositoryProvider.get());
    }

    private ExecuteCommand executeCommand() {
      // Reads the command repository only; CommandPresenter and CommandsListPresenter each get
      // their own instance.
      return new ExecuteCommand(appComponent.provideCommandRepositoryProvider.get());
    }

    @Override
    public CommandPresenter commandsPresenter() {
      return new CommandPresenter(getCommand(), executeCommand(), analyticsPostEvent());
    }

    private GetCommandsList getCommandsList() {
      return new GetCommandsList(appComponent.provideCommandRepositoryProvider.get(), appComponent.provideItemRepositoryProvider.get());
    }

    @Override
    public CommandsListPresenter getCommandsListPresenter() {
      return new CommandsListPresenter(getCommandsList(), executeCommand(), analyticsPostEvent(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    private CreateLocatorUrl createLocatorUrl() {
      // Reads the session repository.
      return new CreateLocatorUrl(appComponent.provideAuthRepositoryProvider.get());
    }

    @Override
    public ShareLocationPresenter getShareLocationPresenter() {
      return new ShareLocationPresenter(createLocatorUrl(), analyticsPostEvent());
    }

    private GenerateReport generateReport() {
      // GenerateReport, GetTemplates, GetReport and CheckReport all wrap the shared reports
      // repository.
      return new GenerateReport(appComponent.provideReportsRepositoryProvider.get());
    }

    private GetTemplates getTemplates() {
      return new GetTemplates(appComponent.provideReportsRepositoryProvider.get());
    }

    private GetItemsForReports getItemsForReports() {
      // Takes the item repository first, then the geofence repository.
      return new GetItemsForReports(appComponent.provideItemRepositoryProvider.get(), appComponent.provideGeoFenceRepositoryProvider.get());
    }

    private GetReport getReport() {
      return new GetReport(appComponent.provideReportsRepositoryProvider.get());
    }

    private CheckReport checkReport() {
      return new CheckReport(appComponent.provideReportsRepositoryProvider.get());
    }

    @Override
    public ReportsPresenter getReportsPresenter() {
      // Gets both the subscriber and the observable, so this presenter can receive and publish
      // events.
      return new ReportsPresenter(appComponent.provideEventSubscriberProvider.get(), getServerTimeWithZone(), generateReport(), getTemplates(), getItemsForReports(), getReport(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), checkReport(), analyticsPostEvent(), appComponent.provideEventObservableProvider.get(), analyticsTrackScreen());
    }

    @Override
    public TemplatesPresenter getTemplatesPresenter() {
      return new TemplatesPresenter(getTemplates(), appComponent.provideEventSubscriberProvider.get());
    }

    private GetGeoFencesGroups getGeoFencesGroups() {
      // Both geofence getters read the shared geofence repository.
      return new GetGeoFencesGroups(appComponent.provideGeoFenceRepositoryProvider.get());
    }

    private GetGeoFences getGeoFences() {
      return new GetGeoFences(appComponent.provideGeoFenceRepositoryProvider.get());
    }

    @Override
    public ItemsPresenter getItemsPresenter() {
      // Five use cases; none needs a navigator.
      return new ItemsPresenter(searchUnits(), searchGroups(), getTemplates(), getGeoFencesGroups(), getGeoFences());
    }

    @Override
    public ReportViewerPresenter getReportViewerPresenter() {
      return new ReportViewerPresenter(generateReport(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), analyticsPostEvent());
    }

    @Override
    public BaseMapPresenter baseMapPresenter() {
      // Ten positional arguments with the navigator module called twice.
      return new BaseMapPresenter(loadSettings(), appComponent.provideEventSubscriberProvider.get(), listenLocation(), getLocation(), applyAppSettings(), getAllUnits(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), canCrudGeoFences(), canCrudNotification(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    @Override
    public SingleLoginPresenter getLoginPresenter() {
      // The account repository behind AddAccount comes from this activity's module.
      return new SingleLoginPresenter(addAccount(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    private UpdateSensorsInfo updateSensorsInfo() {
      // UpdateSensorsInfo and UnitInfoInitialization both read the events repository.
      return new UpdateSensorsInfo(appComponent.provideEventsRepositoryProvider.get());
    }

    private GetHardwareType getHardwareType() {
      // Takes the item repository, then the session repository.
      return new GetHardwareType(appComponent.provideItemRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private UnitInfoInitialization unitInfoInitialization() {
      return new UnitInfoInitialization(appComponent.provideEventsRepositoryProvider.get());
    }

    @Override
    public UnitInfoPresenter getUnitInfoPresenter() {
      // Seven arguments, beginning with the shared subscriber.
      return new UnitInfoPresenter(appComponent.provideEventSubscriberProvider.get(), getUnitWithState(), updateSensorsInfo(), getHardwareType(), unitInfoInitialization(), analyticsTrackScreen(), analyticsPostEvent());
    }

    private RefreshNotificationMessages refreshNotificationMessages() {
      // This and the other notification-message use cases up to GetUnreadNotificationNames all
      // wrap the shared notification repository.
      return new RefreshNotificationMessages(appComponent.provideNotificationRepositoryProvider.get());
    }

    private GetNextNotificationMessages getNextNotificationMessages() {
      return new GetNextNotificationMessages(appComponent.provideNotificationRepositoryProvider.get());
    }

    private GetAllNotificationNames getAllNotificationNames() {
      return new GetAllNotificationNames(appComponent.provideNotificationRepositoryProvider.get());
    }

    private GetNewNotificationMessages getNewNotificationMessages() {
      return new GetNewNotificationMessages(appComponent.provideNotificationRepositoryProvider.get());
    }

    private MarkAllNotificationMessagesAsRead markAllNotificationMessagesAsRead() {
      return new MarkAllNotificationMessagesAsRead(appComponent.provideNotificationRepositoryProvider.get());
    }

    private MarkNotificationsRemoved markNotificationsRemoved() {
      return new MarkNotificationsRemoved(appComponent.provideNotificationRepositoryProvider.get());
    }

    private MarkNotificationsRemovedExcept markNotificationsRemovedExcept() {
      return new MarkNotificationsRemovedExcept(appComponent.provideNotificationRepositoryProvider.get());
    }

    private GetUnreadNotificationNames getUnreadNotificationNames() {
      return new GetUnreadNotificationNames(appComponent.provideNotificationRepositoryProvider.get());
    }

    @Override
    public NotificationPresenter getNotificationPresenter() {
      // Thirteen positional arguments.
      return new NotificationPresenter(appComponent.provideEventSubscriberProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), refreshNotificationMessages(), getNextNotificationMessages(), getServerTimeWithZone(), getAllNotificationNames(), getNewNotificationMessages(), markAllNotificationMessagesAsRead(), markNotificationsRemoved(), markNotificationsRemovedExcept(), getUnreadNotificationNames(), analyticsTrackScreen(), analyticsPostEvent());
    }

    private GetNotificationsTemplates getNotificationsTemplates() {
      return new GetNotificationsTemplates(appComponent.provideNotificationRepositoryProvider.get());
    }

    private EnableNotification enableNotification() {
      return new EnableNotification(appComponent.provideNotificationRepositoryProvider.get());
    }

    private CreateNotification createNotification() {
      // Takes the notification repository first, then the analytics repository.
      return new CreateNotification(appComponent.provideNotificationRepositoryProvider.get(), appComponent.provideAnalyticsRepositoryProvider.get());
    }

    /**
     * Reads the session repository. getResourceMeasure is built from the same repository.
     */
    private GetCurrentResourceMeasure getCurrentResourceMeasure() {
      return new GetCurrentResourceMeasure(appComponent.provideAuthRepositoryProvider.get());
    }

    @Override
    public NotificationSettingsPresenter getNotificationSettingsPresenter() {
      // Ten positional arguments, among them a CheckPushes built separately from RootPresenter's.
      return new NotificationSettingsPresenter(getNotificationsTemplates(), enableNotification(), createNotification(), getGeoFences(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), checkPushes(), canCrudNotification(), getCurrentResourceMeasure(), appComponent.provideEventSubscriberProvider.get(), analyticsPostEvent());
    }

    private GetParametersMessages getParametersMessages() {
      // Takes the item repository, then the session repository.
      return new GetParametersMessages(appComponent.provideItemRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    @Override
    public InfoMessagesPresenter infoMessagesPresenter() {
      // Five arguments; InfoMessageDetailsPresenter below needs only the time use case.
      return new InfoMessagesPresenter(getUserMessages(), setMessageRead(), getServerTimeWithZone(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), appComponent.provideEventSubscriberProvider.get());
    }

    @Override
    public InfoMessageDetailsPresenter infoMessageDetailsPresenter() {
      return new InfoMessageDetailsPresenter(getServerTimeWithZone());
    }

    private DeleteNotification deleteNotification() {
      // DeleteNotification and UpdateNotification both wrap the notification repository.
      return new DeleteNotification(appComponent.provideNotificationRepositoryProvider.get());
    }

    private UpdateNotification updateNotification() {
      return new UpdateNotification(appComponent.provideNotificationRepositoryProvider.get());
    }

    @Override
    public NotificationEditPresenter getNotificationEditPresenter() {
      return new NotificationEditPresenter(deleteNotification(), updateNotification(), getGeoFences(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), analyticsPostEvent());
    }

    @Override
    public SelectUnitsPresenter getSelectUnitsPresenter() {
      // Builds its own search use cases over the shared item repository.
      return new SelectUnitsPresenter(searchUnits(), searchGroups());
    }

    @Override
    public NotificationsTriggerTypePresenter getNotificationsTriggerTypePresenter() {
      // Only a navigator.
      return new NotificationsTriggerTypePresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    @Override
    public ActiveScreenSettingsPresenter getActiveScreenSettingsPresenter() {
      return new ActiveScreenSettingsPresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    @Override
    public TriggerTypeGeoFencePresenter getTriggerTypeGeoFencePresenter() {
      return new TriggerTypeGeoFencePresenter(getGeoFences());
    }

    @Override
    public TriggerTypeParamInMessagePresenter getTriggerTypeParamInMessagePresenter() {
      return new TriggerTypeParamInMessagePresenter(getParametersMessages());
    }

    @Override
    public WhatsNewPresenter getWhatsNewPresenter() {
      return new WhatsNewPresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    private ShouldShowAppUpdateDialog shouldShowAppUpdateDialog() {
      // ShouldShowAppUpdateDialog and SaveVersionCodeToSkip share the app settings repository, so
      // a saved skip is visible to the check.
      return new ShouldShowAppUpdateDialog(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private SaveVersionCodeToSkip saveVersionCodeToSkip() {
      return new SaveVersionCodeToSkip(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    @Override
    public MainPresenter getMainPresenter() {
      // Receives both the observable and the subscriber.
      return new MainPresenter(appComponent.provideEventObservableProvider.get(), appComponent.provideEventSubscriberProvider.get(), loadSettings(), shouldShowAppUpdateDialog(), saveVersionCodeToSkip(), analyticsPostEvent());
    }

    @Override
    public NotificationDetailsMapPresenter getNotificationDetailsMapPresenter() {
      // Built with no dependencies.
      return new NotificationDetailsMapPresenter();
    }

    @Override
    public NotificationDetailsPresenter getNotificationDetailsPresenter() {
      // Calls the navigator module for both navigators.
      return new NotificationDetailsPresenter(appComponent.provideEventSubscriberProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule));
    }

    private GetGeoFencesWithVisibility getGeoFencesWithVisibility() {
      // Takes the geofence repository first, then the session repository.
      return new GetGeoFencesWithVisibility(appComponent.provideGeoFenceRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private ChangeGeoFenceVisibility changeGeoFenceVisibility() {
      // Reads the session repository only.
      return new ChangeGeoFenceVisibility(appComponent.provideAuthRepositoryProvider.get());
    }

    private DeleteGeoFence deleteGeoFence() {
      // Takes the session repository first, then the geofence repository.
      return new DeleteGeoFence(appComponent.provideAuthRepositoryProvider.get(), appComponent.provideGeoFenceRepositoryProvider.get());
    }

    private LoadGeoFenceDetails loadGeoFenceDetails() {
      // Takes the geofence repository, then the session repository.
      return new LoadGeoFenceDetails(appComponent.provideGeoFenceRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private CopyGeoFence copyGeoFence() {
      // Reads the geofence repository only.
      return new CopyGeoFence(appComponent.provideGeoFenceRepositoryProvider.get());
    }

    @Override
    public GeoFencesPresenter getGeoFencesPresenter() {
      // Eleven positional arguments.
      return new GeoFencesPresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getGeoFencesWithVisibility(), changeGeoFenceVisibility(), deleteGeoFence(), canCrudGeoFences(), canCrudNotification(), loadGeoFenceDetails(), copyGeoFence(), analyticsPostEvent(), analyticsTrackScreen(), appComponent.provideEventSubscriberProvider.get());
    }

    private UpdateGeoFence updateGeoFence() {
      return new UpdateGeoFence(appComponent.provideGeoFenceRepositoryProvider.get());
    }

    private CreateGeoFence createGeoFence() {
      // Takes the geofence repository, then the session repository.
      return new CreateGeoFence(appComponent.provideGeoFenceRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private ResolveAddress resolveAddress() {
      // Reads the GIS repository.
      return new ResolveAddress(appComponent.provideGisRepositoryProvider.get());
    }

    private GetResourceMeasure getResourceMeasure() {
      return new GetResourceMeasure(appComponent.provideAuthRepositoryProvider.get());
    }

    /**
     * Nine arguments. Address resolution goes through the shared GIS repository.
     */
    @Override
    public GeoFenceDetailsPresenter getGeoFenceDetailsPresenter() {
      return new GeoFenceDetailsPresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), loadGeoFenceDetails(), updateGeoFence(), createGeoFence(), resolveAddress(), getResourceMeasure(), getCurrentResourceMeasure(), changeGeoFenceVisibility(), analyticsPostEvent());
    }

    @Override
    public GeoFenceNotificationPresenter getGeoFenceNotificationPresenter() {
      // Receives its own CreateNotification.
      return new GeoFenceNotificationPresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), createNotification());
    }

    private UpdateGeoFenceDescription updateGeoFenceDescription() {
      // Both constructor arguments come from the same memoized provider, so they are the same
      // GeoFenceRepository object.
      return new UpdateGeoFenceDescription(appComponent.provideGeoFenceRepositoryProvider.get(), appComponent.provideGeoFenceRepositoryProvider.get());
    }

    @Override
    public EditDescriptionPresenter getEditDescriptionPresenter() {
      return new EditDescriptionPresenter(updateGeoFenceDescription());
    }

    private SetNavigationMenuItems setNavigationMenuItems() {
      // Writes through the session repository that GetNavigationMenuItems reads.
      return new SetNavigationMenuItems(appComponent.provideAuthRepositoryProvider.get());
    }

    @Override
    public NavigationMenuSortPresenter getNavigationMenuSortPresenter() {
      return new NavigationMenuSortPresenter(getNavigationMenuItems(), setNavigationMenuItems());
    }

    private SearchVideoUnits searchVideoUnits() {
      // Takes the item repository, then the command repository.
      return new SearchVideoUnits(appComponent.provideItemRepositoryProvider.get(), appComponent.provideCommandRepositoryProvider.get());
    }

    @Override
    public VideoListPresenter getVideoPresenter() {
      return new VideoListPresenter(searchVideoUnits(), appComponent.provideEventSubscriberProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    private SaveUnitStreamsSettings saveUnitStreamsSettings() {
      // The save and get stream settings use cases share the settings repository, so saved
      // settings are what later reads return.
      return new SaveUnitStreamsSettings(appComponent.provideSettingsRepositoryProvider.get());
    }

    private GetUnitStreamsSettings getUnitStreamsSettings() {
      return new GetUnitStreamsSettings(appComponent.provideSettingsRepositoryProvider.get());
    }

    @Override
    public UnitVideoPresenter getUnitVideoPresenter() {
      // Four arguments.
      return new UnitVideoPresenter(appComponent.provideEventSubscriberProvider.get(), saveUnitStreamsSettings(), getUnitStreamsSettings(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    private GetVideoUnitForMap getVideoUnitForMap() {
      // Reads the session repository.
      return new GetVideoUnitForMap(appComponent.provideAuthRepositoryProvider.get());
    }

    private ListenUnitLocation listenUnitLocation() {
      // Reads the item repository.
      return new ListenUnitLocation(appComponent.provideItemRepositoryProvider.get());
    }

    @Override
    public LiveStreamPresenter getLiveStreamPresenter() {
      return new LiveStreamPresenter(getVideoUnitForMap(), appComponent.provideEventSubscriberProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getUnitStreamsSettings(), listenUnitLocation());
    }

    private GetVideoFiles getVideoFiles() {
      // Takes the video, item and session repositories.
      return new GetVideoFiles(appComponent.videoRepositoryProvider.get(), appComponent.provideItemRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    @Override
    public VideoFilesPresenter getVideoFilesPresenter() {
      return new VideoFilesPresenter(appComponent.provideEventSubscriberProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getVideoFiles(), getServerTimeWithZone());
    }

    private DeleteVideoFile deleteVideoFile() {
      // Takes the video repository, then the session repository.
      return new DeleteVideoFile(appComponent.videoRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    @Override
    public DeleteVideoFilesPresenter getDeleteVideoFilesPresenter() {
      return new DeleteVideoFilesPresenter(appComponent.provideEventSubscriberProvider.get(), deleteVideoFile());
    }

    private GetPositionForPlayback getPositionForPlayback() {
      // Reads the item repository.
      return new GetPositionForPlayback(appComponent.provideItemRepositoryProvider.get());
    }

    @Override
    public VideoFilesFullScreenPresenter getVideoFilesFullScreenPresenter() {
      // Takes SessionLocal itself rather than a repository; it is the store the repositories read.
      return new VideoFilesFullScreenPresenter(getVideoUnitForMap(), appComponent.provideSessionLocalProvider.get(), getPositionForPlayback(), appComponent.provideEventSubscriberProvider.get());
    }

    private UpdateUnitVideoSettings updateUnitVideoSettings() {
      // Reads the item repository.
      return new UpdateUnitVideoSettings(appComponent.provideItemRepositoryProvider.get());
    }

    @Override
    public VideoSettingsPresenter getVideoSettingsPresenter() {
      return new VideoSettingsPresenter(updateUnitVideoSettings());
    }

    @Override
    public StreamingFullScreenPresenter getStreamingFullScreenPresenter() {
      // Takes SessionLocal directly.
      return new StreamingFullScreenPresenter(getVideoUnitForMap(), appComponent.provideSessionLocalProvider.get(), appComponent.provideEventSubscriberProvider.get());
    }

    /**
     * The controller is changed in place and returned.
     */
    private PlaybackFullScreenController injectPlaybackFullScreenController(PlaybackFullScreenController instance) {
      PlaybackFullScreenController_MembersInjector.injectGetStreamLinkFromDevice(instance, getStreamLinkFromDevice());
      return instance;
    }

    @Override
    public void inject(PlaybackFullScreenController controller) {
      injectPlaybackFullScreenController(controller);
    }

    private SavePlayback savePlayback() {
      // Takes the video repository, then the session repository.
      return new SavePlayback(appComponent.videoRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    @Override
    public PlaybackFullScreenPresenter getPlaybackFullScreenPresenter() {
      // Takes SessionLocal directly.
      return new PlaybackFullScreenPresenter(getVideoUnitForMap(), appComponent.provideSessionLocalProvider.get(), appComponent.provideEventSubscriberProvider.get(), getPositionForPlayback(), savePlayback());
    }

    private LoadPlayback loadPlayback() {
      // Takes the command, item and session repositories.
      return new LoadPlayback(appComponent.provideCommandRepositoryProvider.get(), appComponent.provideItemRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    @Override
    public PlaybackPresenter getPlaybackPresenter() {
      // Receives the session repository directly in addition to use cases built on it.
      return new PlaybackPresenter(appComponent.provideEventSubscriberProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getUnitStreamsSettings(), getServerTimeWithZone(), loadPlayback(), getVideoUnitForMap(), getPositionForPlayback(), appComponent.provideAuthRepositoryProvider.get());
    }

    private LoadUnitLocations loadUnitLocations() {
      // Takes the item repository, then the session repository.
      return new LoadUnitLocations(appComponent.provideItemRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    private SaveVideoFilesVisibilitySettings saveVideoFilesVisibilitySettings() {
      // The save and get visibility use cases share the settings repository.
      return new SaveVideoFilesVisibilitySettings(appComponent.provideSettingsRepositoryProvider.get());
    }

    private GetVideoFilesCameraVisibilitySettings getVideoFilesCameraVisibilitySettings() {
      return new GetVideoFilesCameraVisibilitySettings(appComponent.provideSettingsRepositoryProvider.get());
    }

    @Override
    public VideoFilesPreviewPresenter getVideoFilesPreviewPresenter() {
      // Seven arguments.
      return new VideoFilesPreviewPresenter(getVideoUnitForMap(), appComponent.provideEventSubscriberProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), loadUnitLocations(), getPositionForPlayback(), saveVideoFilesVisibilitySettings(), getVideoFilesCameraVisibilitySettings());
    }

    /**
     * Sets the account repository field after construction.
     */
    private SetActiveAccount injectSetActiveAccount(SetActiveAccount instance) {
      SetActiveAccount_MembersInjector.injectAccountRepository(instance, accountRepository());
      return instance;
    }
  }

  /**
   * Holds only the root reference; there are no modules to check.
   */
  private static final class ServiceComponentBuilder implements ServiceComponent.Builder {
    private final DaggerAppComponent appComponent;

    private ServiceComponentBuilder(DaggerAppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public ServiceComponent build() {
      // Each build creates a new service component over the same root providers.
      return new ServiceComponentImpl(appComponent);
    }
  }

  /**
   * Builds push-service presenters; its use cases are new per call, while the repositories come
   * from the shared root.
   */
  private static final class ServiceComponentImpl implements ServiceComponent {
    private final DaggerAppComponent appComponent;

    private final ServiceComponentImpl serviceComponentImpl = this;

    private ServiceComponentImpl(DaggerAppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public void injectFCMService(FirebasePushService firebasePushService) {
      injectFirebasePushService(firebasePushService);
    }

    @Override
    public void injectHMSService(HuaweiPushService huaweiPushService) {
      injectHuaweiPushService(huaweiPushService);
    }

    /**
     * Built anew for each push presenter; combines Context with the session, notification and
     * settings repositories.
     */
    private HandleNotification handleNotification() {
      return new HandleNotification(appComponent.provideContextProvider.get(), appComponent.provideAuthRepositoryProvider.get(), appComponent.provideNotificationRepositoryProvider.get(), appComponent.provideSettingsRepositoryProvider.get());
    }

    private UpdateFcmToken updateFcmToken() {
      // Same construction as the activity-side token updater, so both write to the one app
      // settings repository.
      return new UpdateFcmToken(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private ReceiveNotification receiveNotification() {
      // Reads the notification repository.
      return new ReceiveNotification(appComponent.provideNotificationRepositoryProvider.get());
    }

    private GetUnreadNotifications getUnreadNotifications() {
      return new GetUnreadNotifications(appComponent.provideNotificationRepositoryProvider.get());
    }

    /**
     * Five arguments; HPushPresenter takes the same list except for the token updater.
     */
    private FPushPresenter fPushPresenter() {
      return new FPushPresenter(handleNotification(), updateFcmToken(), appComponent.provideEventObservableProvider.get(), receiveNotification(), getUnreadNotifications());
    }

    /**
     * Sets the presenter field in place and returns the same service.
     */
    private FirebasePushService injectFirebasePushService(FirebasePushService instance) {
      FirebasePushService_MembersInjector.injectPushPresenter(instance, fPushPresenter());
      return instance;
    }

    private UpdateHuaweiPushToken updateHuaweiPushToken() {
      return new UpdateHuaweiPushToken(appComponent.provideAppSettingsRepositoryProvider.get());
    }

    private HPushPresenter hPushPresenter() {
      // Mirrors FPushPresenter, using the Huawei token updater in second position.
      return new HPushPresenter(handleNotification(), updateHuaweiPushToken(), appComponent.provideEventObservableProvider.get(), receiveNotification(), getUnreadNotifications());
    }

    /**
     * Sets the presenter field in place and returns the service.
     */
    private HuaweiPushService injectHuaweiPushService(HuaweiPushService instance) {
      HuaweiPushService_MembersInjector.injectPushPresenter(instance, hPushPresenter());
      return instance;
    }
  }

  /**
   * Holds only the root reference; build always succeeds.
   */
  private static final class ViewComponentBuilder implements ViewComponent.Builder {
    private final DaggerAppComponent appComponent;

    private ViewComponentBuilder(DaggerAppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public ViewComponent build() {
      return new ViewComponentImpl(appComponent);
    }
  }

  /**
   * Injects the streaming and playback views with stream-link use cases over the shared video and
   * session repositories.
   */
  private static final class ViewComponentImpl implements ViewComponent {
    private final DaggerAppComponent appComponent;

    private final ViewComponentImpl viewComponentImpl = this;

    private ViewComponentImpl(DaggerAppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    /**
     * Builds a new use case per call, so each injected view gets its own instance.
     */
    private GetStreamLinkFromDevice getStreamLinkFromDevice() {
      return new GetStreamLinkFromDevice(appComponent.videoRepositoryProvider.get(), appComponent.provideAuthRepositoryProvider.get());
    }

    /**
     * Sets the view's stream-link use case in place.
     */
    private StreamingView injectStreamingView(StreamingView instance) {
      StreamingView_MembersInjector.injectGetStreamLinkFromDevice(instance, getStreamLinkFromDevice());
      return instance;
    }

    @Override
    public void inject(StreamingView view) {
      injectStreamingView(view);
    }

    /**
     * Sets the full-screen streaming view's use case in place.
     */
    private StreamingViewFullScreen injectStreamingViewFullScreen(StreamingViewFullScreen instance) {
      StreamingViewFullScreen_MembersInjector.injectGetStreamLinkFromDevice(instance, getStreamLinkFromDevice());
      return instance;
    }

    @Override
    public void inject(StreamingViewFullScreen view) {
      injectStreamingViewFullScreen(view);
    }

    /**
     * Sets the full-screen playback view's use case in place.
     */
    private PlaybackViewFullScreen injectPlaybackViewFullScreen(PlaybackViewFullScreen instance) {
      PlaybackViewFullScreen_MembersInjector.injectGetStreamLinkFromDevice(instance, getStreamLinkFromDevice());
      return instance;
    }

    @Override
    public void inject(PlaybackViewFullScreen view) {
      injectPlaybackViewFullScreen(view);
    }
  }
}
