/*
 * Plain-view controller created either from a Bundle, which is passed to its parent, or from an
 * array of unit ids.
 */
package com.jalberix.wialon.presentation.main

import android.os.Bundle
import com.jalberix.wialon.presentation.PlainViewController

class ShareLocationController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(unitsIds: LongArray) : super()
}
