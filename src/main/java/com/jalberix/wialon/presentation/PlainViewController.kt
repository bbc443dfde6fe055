/*
 * Base for controllers that need no layout of their own. The new FrameLayout uses the container's
 * context and is not attached to the container; the router attaches it.
 */
package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bluelinelabs.conductor.Controller

/**
 * A screen whose view is an empty FrameLayout.
 */
abstract class PlainViewController : Controller {

    constructor() : super()
    constructor(args: Bundle?) : super(args)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
        FrameLayout(container.context)
}
