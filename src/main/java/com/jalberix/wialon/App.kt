/*
 * Application that builds the Dagger AppComponent once in onCreate from an AppModule holding this
 * application, then runs its initializer; App[context] reaches it through the application context.
 */
package com.jalberix.wialon

import android.app.Application
import android.content.Context
import com.jalberix.wialon.di.component.AppComponent
import com.jalberix.wialon.di.component.DaggerAppComponent
import com.jalberix.wialon.di.module.AppModule

class App : Application() {

    /**
     * Assigned only in onCreate; reading it before then throws.
     */
    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        component = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()
        component.appInitializer().initialize()
    }

    companion object {
        /**
         * Called as App.get(context) or App[context].
         */
        @JvmStatic
        operator fun get(context: Context): App = context.applicationContext as App
    }
}
