/*
 * Implements AnalyticsApi over Firebase Analytics, driven by one isEnabled flag fixed at
 * construction. In init the flag switches the SDK's collection on or off. Each tracking method
 * checks the flag and does nothing when it is false.
 */
package com.jalberix.wialon.remote.analytics

import android.content.Context
import android.os.Bundle
import com.jalberix.wialon.data.repository.analytics.AnalyticsApi

class FirebaseAnalytics constructor(context: Context, private val isEnabled: Boolean): AnalyticsApi {

    private val firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)

    init {
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(
            isEnabled
        )
    }

    override fun trackScreen(screenName: String, start: Boolean) {
        if (!isEnabled) {
            return
        }
        // Only screen starts are logged, as SCREEN_VIEW events whose screen name and screen class
        // are both screenName; start=false logs nothing.
        if (start) {
            firebaseAnalytics.logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
            })
        }
    }

    override fun setUserId(userId: String) {
        if (isEnabled) {
            firebaseAnalytics.setUserId(userId)
        }
    }

    override fun setUserProperty(propertyName: String, value: String) {
        if (isEnabled) {
            firebaseAnalytics.setUserProperty(propertyName, value)
        }
    }

    override fun postEvent(event: String, parameter: String?, value: String?) {
        if (isEnabled) {
            // Without a parameter name the event is logged with no bundle; a parameter with a null
            // value is still put into the bundle.
            if (parameter != null) {
                firebaseAnalytics.logEvent(event, Bundle().apply {
                    putString(parameter, value)
                })
            } else {
                firebaseAnalytics.logEvent(event, null)
            }
        }
    }
}
