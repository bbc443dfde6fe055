/*
 * An empty-FrameLayout screen, built from a saved Bundle or from a unit status, which may be null,
 * and unit models.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import android.os.Bundle
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.PlainViewController

class MotionStateUnitsController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(type: UnitStatus?, units: List<UnitModel>) : super()
}
