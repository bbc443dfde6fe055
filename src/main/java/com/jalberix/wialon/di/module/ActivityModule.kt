/*
 * Supplies the MainActivity passed in at construction and builds an account repository from
 * preferences read through that activity.
 */
package com.jalberix.wialon.di.module

import com.jalberix.wialon.data.repository.account.AccountDataRepository
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.local.prefs.AccountPrefs
import com.jalberix.wialon.presentation.MainActivity
import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val activity: MainActivity) {

    @Provides
    fun providesActivity(): MainActivity = activity

    /**
     * The activity comes from the graph's MainActivity binding that providesActivity supplies.
     * There is no scope, so each request builds a new AccountDataRepository over new AccountPrefs.
     */
    @Provides
    fun provideAccountRepository(activity: MainActivity): AccountRepository =
        AccountDataRepository(AccountPrefs(activity))
}
