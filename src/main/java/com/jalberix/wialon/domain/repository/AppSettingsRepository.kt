package com.jalberix.wialon.domain.repository

/**
 * Device-only application settings. Dates are in milliseconds; 0 means never set.
 */
interface AppSettingsRepository {
    fun isFirstStart(): Boolean
    fun setIsFirstStart(isFirstStart: Boolean)
    fun getFirstStartDate(): Long

    /**
     * Version code of the last run that showed (or skipped) What's New.
     */
    fun getLastVersionCode(): Long
    fun setLastVersionCode(versionCode: Long)

    fun getRateLaterDate(): Long
    /**
     * Stores the date and counts one more "later" answer.
     */
    fun setRateLaterDate(date: Long)
    fun getRateLaterCount(): Long
    fun isNeverShowRateDialog(): Boolean
    fun setNeverShowRateDialog(value: Boolean)

    fun getSurveyLaterDate(): Long
    fun setSurveyLaterDate(date: Long)
    fun getSurveyLaterCount(): Long
    fun isNeverShowSurveyDialog(): Boolean
    fun setNeverShowSurveyDialog(value: Boolean)

    fun getDateOfAccountExpirationAlertShown(): Long
    fun setDateOfAccountExpirationAlertShown(date: Long)

    fun getFcmToken(): String?
    fun setFcmToken(token: String?)
    fun getHuaweiPushToken(): String?
    fun setHuaweiPushToken(token: String?)

    fun isRootedEventSent(): Boolean
    fun setRootedEventSent(value: Boolean)
    fun isFontScaleEventSent(): Boolean
    fun setFontScaleEventSent(value: Boolean)

    fun getVersionCodeToSkip(): Long
    fun setVersionCodeToSkip(versionCode: Long)
}
