package com.jalberix.wialon.di

import com.jalberix.wialon.App
import com.jalberix.wialon.presentation.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComponentTest {

    @Test
    fun theAppBuildsItsComponentAndTheActivityComponentHandsOutPresenters() {
        val app = App[RuntimeEnvironment.getApplication()]
        assertNotNull(app.component.appInitializer())
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        assertNotNull(activity.component.videoPresenter)
        assertSame(activity.component.appNavigator(), activity.component.appNavigator())
    }
}
