package com.jalberix.wialon.presentation

import android.content.Intent
import android.content.IntentFilter

/**
 * The power events MainActivity's PlugInControlReceiver listens to.
 */
class PowerConnectionIntentFilter : IntentFilter() {
    init {
        addAction(Intent.ACTION_POWER_CONNECTED)
        addAction(Intent.ACTION_POWER_DISCONNECTED)
    }
}
