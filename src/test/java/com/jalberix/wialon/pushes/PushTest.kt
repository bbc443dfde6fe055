/*
 * Feeds FCM messages straight into FirebasePushService and checks what follows. A parsed push is
 * posted as a system notification, and the notification's content intent, when delivered to the
 * running activity, leaves only RootController on the back stack. A data map without a "msg" key
 * is passed in to show the service accepts it, and parsePushMessage is called directly to check
 * the fallback for a missing "cp" and the x and y fields.
 */
package com.jalberix.wialon.pushes

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.root.DEMO_TOKEN
import com.jalberix.wialon.root.openRoot
import com.jalberix.wialon.waitForMain
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** E1: a received push becomes a system notification; tapping it brings the root screen back. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Test
    fun aPushPostsASystemNotificationWhoseTapOpensTheRoot() {
        val root = openRoot(DEMO_TOKEN)
        val activity = root.get()
        activity.component.appNavigator().showInfoMessages()

        val service = Robolectric.buildService(FirebasePushService::class.java).create().get()
        // The whole push is a JSON string under the "msg" data key. The notification's title and
        // text come from the payload's "unm" and "nf" fields, as the assertions below check.
        val push = """{"t":"speed","p":{"uid":1002,"unm":"Truck 07","nf":"Speeding","tm":1700000000},"cp":{"un":"demo","ui":0,"uh":5001}}"""
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").addData("msg", push).build())

        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        waitForMain { notifications.allNotifications.isNotEmpty() }
        // single() also asserts that exactly one notification was posted for this one push.
        val notification = notifications.allNotifications.single()
        assertEquals("Truck 07", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Speeding", notification.extras.getString(Notification.EXTRA_TEXT))

        // The tap delivers the notification's intent to the running activity.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(activity.componentName, tap.component)
        // newIntent hands the tap to the existing activity through onNewIntent. The 600 ms idle
        // lets the router's change finish before the back stack is read.
        root.newIntent(tap)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(listOf(RootController::class.java), activity.router.backstack.map { it.controller.javaClass })
    }

    @Test
    fun aPushWithoutAMessageIsIgnoredAndOptionalFieldsFallBack() {
        val service = Robolectric.buildService(FirebasePushService::class.java).create().get()
        // Nothing is asserted for this call: it passes as long as a data map without "msg" returns
        // without throwing.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").addData("other", "1").build())

        // Without "cp" there is no user image; "x" is the longitude and "y" the latitude, as in positions.
        val message = parsePushMessage(JsonParser.parseString("""{"t":"speed","p":{"uid":1002,"x":27.56,"y":53.9}}"""))
        assertNull(message.userImageId)
        assertEquals(listOf(27.56, 53.9), listOf(message.x, message.y))
    }
}
