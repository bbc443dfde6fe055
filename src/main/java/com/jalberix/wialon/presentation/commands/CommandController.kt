/*
 * An empty-FrameLayout screen, built from a saved Bundle or from unit ids and a command name.
 */
package com.jalberix.wialon.presentation.commands

import android.os.Bundle
import com.jalberix.wialon.presentation.PlainViewController

class CommandController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(unitIds: LongArray, commandName: String) : super()
}
