package com.jalberix.wialon.di.module

import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import dagger.Module
import dagger.Provides

/**
 * Hands out the navigators MainActivity created, so every presenter of the activity shares them.
 */
@Module
class NavigatorModule(private val appNavigator: AppNavigator, private val intentNavigator: IntentNavigator) {

    @Provides
    fun provideAppNavigator(): AppNavigator = appNavigator

    @Provides
    fun provideIntentNavigator(): IntentNavigator = intentNavigator
}
