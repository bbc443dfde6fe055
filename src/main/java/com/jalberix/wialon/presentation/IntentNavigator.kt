/*
 * Builds view and mail intents and starts them from the main activity. When no installed app can
 * handle an intent, the activity shows the exception message, or the intent's text if there is
 * none, as an error instead of crashing.
 */
package com.jalberix.wialon.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens other apps: the browser and the mail client.
 */
class IntentNavigator(private val activity: MainActivity) {

    companion object {
        const val DOCUMENTATION_URL = "https://docs.vendor.example/"
        const val FEEDBACK_EMAIL = "support@vendor.example"
    }

    fun openUrl(url: String) {
        start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun openDocumentation() {
        openUrl(DOCUMENTATION_URL)
    }

    fun showFeedback(userName: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$FEEDBACK_EMAIL"))
            .putExtra(Intent.EXTRA_SUBJECT, "Feedback" + (userName?.let { " ($it)" } ?: ""))
        start(intent)
    }

    private fun start(intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            activity.showError(e.message ?: intent.toString())
        }
    }
}
