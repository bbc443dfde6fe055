package com.jalberix.wialon.presentation

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * fetchAndActivate has already activated the fetched values when this runs; readers take them from
 * Firebase.remoteConfig (the only key, is_need_to_show_cameras_visibility_settings, is read by
 * UnitVideoController). The outcome is logged.
 */
class RemoteConfigFetchListener : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            Log.d("MainActivity", "remote config activated: ${task.result}")
        } else {
            Log.w("MainActivity", "remote config fetch failed", task.exception)
        }
    }
}
