/*
 * Controller built either from a Bundle or from one NotificationsTemplatesItemModel, the template
 * item it is opened with.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.jalberix.wialon.presentation.PlainViewController

class NotificationEditController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(notificationsTemplatesItemModel: NotificationsTemplatesItemModel) : super()
}
