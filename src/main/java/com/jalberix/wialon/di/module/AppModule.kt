/*
 * Hands the Context given at construction to Dagger as a singleton-scoped binding that the rest of
 * the graph uses.
 */
package com.jalberix.wialon.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideContext(): Context = context
}
