/*
 * An empty-FrameLayout screen whose second constructor takes a name, a description, a listener
 * controller, an edit-mode flag, resource and geofence ids and the isCanCrud flag. It also nests
 * an empty EditDescriptionListener interface.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.os.Bundle
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.presentation.PlainViewController

class EditDescriptionController : PlainViewController {

    constructor(args: Bundle) : super(args)

    constructor(
        name: String,
        description: String,
        listener: Controller,
        isEditMode: Boolean,
        resourceId: Long,
        geoFenceId: Long,
        isCanCrud: Boolean
    ) : super()

    interface EditDescriptionListener
}
