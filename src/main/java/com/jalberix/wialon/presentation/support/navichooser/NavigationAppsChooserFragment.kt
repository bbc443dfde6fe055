/*
 * Receives the app settings store by field injection; reading it before injection throws
 * UninitializedPropertyAccessException.
 */
package com.jalberix.wialon.presentation.support.navichooser

import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import javax.inject.Inject

class NavigationAppsChooserFragment {
    @Inject
    lateinit var appSettingsLocal: AppSettingsLocal
}
