/*
 * Formats each call's arguments into a single info line under one tag and passes it to the Android
 * log. Nothing is kept between calls.
 */
package com.jalberix.wialon.firebase

import android.util.Log
import com.jalberix.wialon.domain.interactor.feedbackinfo.FeedbackInfo
import com.jalberix.wialon.domain.interactor.localexpiration.ExpirationInfo

/**
 * Writes the rate-app feedback and the local expiration records to the device log.
 */
object FirestoreLogger {

    private const val TAG = "FirestoreLogger"

    /**
     * Reads only userName, firstStartDate and rateLaterCount from feedbackInfo; the free text goes
     * into the line unchanged.
     */
    fun createCollectionRate(
        text: String,
        host: String,
        feedbackInfo: FeedbackInfo,
        ajaxVersion: String,
        localVersion: String
    ) {
        Log.i(
            TAG,
            "rate: text=$text host=$host user=${feedbackInfo.userName} firstStart=${feedbackInfo.firstStartDate} " +
                "rateLaterCount=${feedbackInfo.rateLaterCount} ajax=$ajaxVersion local=$localVersion"
        )
    }

    /**
     * Reads userId and dateOfExpiration from expirationInfo and appends the isLocal flag.
     */
    fun createCollection(
        host: String,
        expirationInfo: ExpirationInfo,
        ajaxVersion: String,
        localVersion: String,
        isLocal: Boolean
    ) {
        Log.i(
            TAG,
            "expiration: host=$host user=${expirationInfo.userId} date=${expirationInfo.dateOfExpiration} " +
                "ajax=$ajaxVersion local=$localVersion isLocal=$isLocal"
        )
    }
}
