/*
 * Notification settings controller with a Bundle constructor and a no-argument constructor, both
 * delegating to the superclass.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import android.os.Bundle
import com.jalberix.wialon.presentation.PlainViewController

class NotificationSettingsController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor() : super()
}
