/*
 * Stores each app setting under its own key in the app_settings preferences file through the
 * PrefsStore helpers. When a key is absent, getters fall back to fixed defaults: true for the
 * first-start flag, false for the other flags, 0 for numbers and null for strings. Most setters
 * write one key. setIsFirstStart and the two later-date setters also write a second key, and the
 * notification-history flag uses a key built per user and url.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.data.repository.application.AppSettingsLocal

class AppSettingsPrefs(context: Context) : PrefsStore(context, "app_settings"), AppSettingsLocal {

    /**
     * Defaults to true, so a fresh install counts as a first start until setIsFirstStart(false) is
     * stored.
     */
    override fun isFirstStart(): Boolean = prefs.getBoolean(FIRST_START, true)

    override fun setIsFirstStart(isFirstStart: Boolean) {
        put(FIRST_START, isFirstStart)
        // Checks for the key, not its value, so the first call writes the date whether it passes
        // true or false, and later calls keep it: calls at T1 and T2 leave T1.
        if (!prefs.contains(FIRST_START_DATE)) put(FIRST_START_DATE, System.currentTimeMillis())
    }

    /**
     * 0 until setIsFirstStart has run once.
     */
    override fun getFirstStartDate(): Long = prefs.getLong(FIRST_START_DATE, 0L)

    override fun getLastVersionCode(): Long = prefs.getLong(LAST_VERSION_CODE, 0L)

    override fun setLastVersionCode(versionCode: Long) = put(LAST_VERSION_CODE, versionCode)

    override fun getRateLaterDate(): Long = prefs.getLong(RATE_LATER_DATE, 0L)

    override fun setRateLaterDate(date: Long) {
        put(RATE_LATER_DATE, date)
        // Each call adds one to the stored count, starting from 0, whatever the date; three later
        // answers leave a count of 3 and the third date.
        put(RATE_LATER_COUNT, getRateLaterCount() + 1)
    }

    override fun getRateLaterCount(): Long = prefs.getLong(RATE_LATER_COUNT, 0L)

    override fun isNeverShowRateDialog(): Boolean = prefs.getBoolean(NEVER_SHOW_RATE, false)

    override fun setNeverShowRateDialog(value: Boolean) = put(NEVER_SHOW_RATE, value)

    override fun getSurveyLaterDate(): Long = prefs.getLong(SURVEY_LATER_DATE, 0L)

    override fun setSurveyLaterDate(date: Long) {
        put(SURVEY_LATER_DATE, date)
        // Same counting as the rate dialog, under separate keys.
        put(SURVEY_LATER_COUNT, getSurveyLaterCount() + 1)
    }

    override fun getSurveyLaterCount(): Long = prefs.getLong(SURVEY_LATER_COUNT, 0L)

    override fun isNeverShowSurveyDialog(): Boolean = prefs.getBoolean(NEVER_SHOW_SURVEY, false)

    override fun setNeverShowSurveyDialog(value: Boolean) = put(NEVER_SHOW_SURVEY, value)

    override fun getDateOfAccountExpirationAlertShown(): Long = prefs.getLong(EXPIRATION_ALERT_DATE, 0L)

    override fun setDateOfAccountExpirationAlertShown(date: Long) = put(EXPIRATION_ALERT_DATE, date)

    /**
     * null until a token has been stored.
     */
    override fun getFcmToken(): String? = prefs.getString(FCM_TOKEN, null)

    override fun setFcmToken(token: String?) = put(FCM_TOKEN, token)

    override fun getHuaweiPushToken(): String? = prefs.getString(HMS_TOKEN, null)

    override fun setHuaweiPushToken(token: String?) = put(HMS_TOKEN, token)

    override fun isRootedEventSent(): Boolean = prefs.getBoolean(ROOTED_EVENT_SENT, false)

    override fun setRootedEventSent(value: Boolean) = put(ROOTED_EVENT_SENT, value)

    override fun isFontScaleEventSent(): Boolean = prefs.getBoolean(FONT_SCALE_EVENT_SENT, false)

    override fun setFontScaleEventSent(value: Boolean) = put(FONT_SCALE_EVENT_SENT, value)

    override fun getVersionCodeToSkip(): Long = prefs.getLong(VERSION_CODE_TO_SKIP, 0L)

    override fun setVersionCodeToSkip(versionCode: Long) = put(VERSION_CODE_TO_SKIP, versionCode)

    override fun isClusteringAlreadyChangedAutomatically(): Boolean = prefs.getBoolean(CLUSTERING_CHANGED, false)

    override fun setClusteringAlreadyChangedAutomatically(value: Boolean) = put(CLUSTERING_CHANGED, value)

    override fun getRingtoneId(): Int = prefs.getInt(RINGTONE_ID, 0)

    override fun setRingtoneId(ringtoneId: Int) = put(RINGTONE_ID, ringtoneId)

    override fun getBlockScreenMode(): Int = prefs.getInt(BLOCK_SCREEN_MODE, 0)

    override fun setBlockScreenMode(mode: Int) = put(BLOCK_SCREEN_MODE, mode)

    override fun getShowZoomButton(): Boolean = prefs.getBoolean(SHOW_ZOOM_BUTTON, false)

    override fun setShowZoomButton(value: Boolean) = put(SHOW_ZOOM_BUTTON, value)

    /**
     * The key joins the constant, the user id and the url with colons, e.g. user 42 on server srv
     * reads notification_events_in_history:42:srv. Each user and server pair has its own flag,
     * false until set.
     */
    override fun isShowNotificationEventsInHistory(userId: Long, url: String): Boolean =
        prefs.getBoolean("$NOTIFICATION_EVENTS_IN_HISTORY:$userId:$url", false)

    override fun setShowNotificationEventsInHistory(userId: Long, url: String, value: Boolean) =
        put("$NOTIFICATION_EVENTS_IN_HISTORY:$userId:$url", value)

    /**
     * The JSON text is kept as given; null until first saved.
     */
    override fun getNavigationMenuSettings(): String? = prefs.getString(NAVIGATION_MENU, null)

    override fun setNavigationMenuSettings(json: String) = put(NAVIGATION_MENU, json)

    /**
     * Uses a separate key from the account expiration alert date above, so the two dates do not
     * overwrite each other.
     */
    override fun getDateOfLastLocalExpirationAlert(): Long = prefs.getLong(LOCAL_EXPIRATION_ALERT_DATE, 0L)

    override fun setDateOfLastLocalExpirationAlert(date: Long) = put(LOCAL_EXPIRATION_ALERT_DATE, date)

    /**
     * These key names are what the preferences file holds; renaming one makes existing installs
     * read the default for that setting.
     */
    companion object {
        private const val NAVIGATION_MENU = "navigation_menu"
        private const val LOCAL_EXPIRATION_ALERT_DATE = "local_expiration_alert_date"
        private const val FIRST_START = "first_start"
        private const val FIRST_START_DATE = "first_start_date"
        private const val LAST_VERSION_CODE = "last_version_code"
        private const val RATE_LATER_DATE = "rate_later_date"
        private const val RATE_LATER_COUNT = "rate_later_count"
        private const val NEVER_SHOW_RATE = "never_show_rate"
        private const val SURVEY_LATER_DATE = "survey_later_date"
        private const val SURVEY_LATER_COUNT = "survey_later_count"
        private const val NEVER_SHOW_SURVEY = "never_show_survey"
        private const val EXPIRATION_ALERT_DATE = "expiration_alert_date"
        private const val FCM_TOKEN = "fcm_token"
        private const val HMS_TOKEN = "hms_token"
        private const val ROOTED_EVENT_SENT = "rooted_event_sent"
        private const val FONT_SCALE_EVENT_SENT = "font_scale_event_sent"
        private const val VERSION_CODE_TO_SKIP = "version_code_to_skip"
        private const val CLUSTERING_CHANGED = "clustering_changed_automatically"
        private const val RINGTONE_ID = "ringtone_id"
        private const val BLOCK_SCREEN_MODE = "block_screen_mode"
        private const val SHOW_ZOOM_BUTTON = "show_zoom_button"
        private const val NOTIFICATION_EVENTS_IN_HISTORY = "notification_events_in_history"
    }
}
