/*
 * Plain-view controller created either from a Bundle, which is passed to its parent, or from a
 * unit-tab flag.
 */
package com.jalberix.wialon.presentation.main.visibility

import android.os.Bundle
import com.jalberix.wialon.presentation.PlainViewController

class ContentVisibilityController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(unitTab: Boolean) : super()
}
