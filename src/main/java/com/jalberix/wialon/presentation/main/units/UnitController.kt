/*
 * Plain-view controller created either from a Bundle, which is passed to its parent, or from a
 * unit's id, name and optional UnitModel.
 */
package com.jalberix.wialon.presentation.main.units

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.PlainViewController

class UnitController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(unitId: Long, unitName: String, unit: UnitModel?) : super()
}
