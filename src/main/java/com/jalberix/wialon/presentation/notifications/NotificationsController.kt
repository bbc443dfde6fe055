/*
 * Controller with a Bundle constructor, a no-argument constructor and a nested abstract adapter
 * that must supply a Context and delete one item by position.
 */
package com.jalberix.wialon.presentation.notifications

import android.content.Context
import android.os.Bundle
import com.jalberix.wialon.presentation.PlainViewController

class NotificationsController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor() : super()

    abstract class NotificationsAdapter {
        abstract fun getContext(): Context

        abstract fun deleteSingleItem(position: Int)
    }
}
