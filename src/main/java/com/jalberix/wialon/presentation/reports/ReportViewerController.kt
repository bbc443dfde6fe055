/*
 * Controller built from a Bundle or from the path of a report file.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import com.jalberix.wialon.presentation.PlainViewController

class ReportViewerController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(filePath: String) : super()
}
