/*
 * Controller with two constructors: one passes a Bundle to the superclass, the other takes unit
 * name, notification name, text, optional formatted time and icon URL.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetails

import android.os.Bundle
import com.jalberix.wialon.presentation.PlainViewController

class NotificationDetailsController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(unitName: String, notificationName: String, text: String, formattedTime: String?, iconUrl: String) : super()
}
