/*
 * Controller whose second constructor takes a unit id and name, a latitude and longitude, the
 * notification name and text, an optional formatted time and an icon URL.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetailsmap

import android.os.Bundle
import com.jalberix.wialon.presentation.PlainViewController

class NotificationDetailsMapController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(unitId: Long, unitName: String, lat: Double, lon: Double, notificationName: String, text: String, formattedTime: String?, iconUrl: String) : super()
}
