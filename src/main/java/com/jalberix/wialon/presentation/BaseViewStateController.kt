/*
 * Adds a Mosby view state to BaseController, saved into and restored from the controller's
 * view-state bundle. The state is applied once to each new view, in beforeAttach. A state held in
 * memory is applied as retained, one rebuilt from the bundle as not retained, and a missing one is
 * created and reported through onNewViewStateInstance.
 */
package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.Controller
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * BaseController with a Mosby view state. The state is kept in memory while the controller lives
 * (applied again as retained on a new view) and in the saved view state across process death.
 */
abstract class BaseViewStateController<V : BaseMvpView, P : MvpPresenter<V>, VS : RestorableViewState<V>> : BaseController<V, P> {

    constructor() : super()
    constructor(args: Bundle?) : super(args)

    var viewState: VS? = null
    /**
     * Reset for every new view in onViewCreated, so a subclass override of onViewCreated must call
     * super.
     */
    private var viewStateHandled = false
    private var restoredFromBundle = false

    abstract fun createViewState(): VS

    abstract fun onNewViewStateInstance()

    open fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {}

    open fun onRestored() {}

    init {
        addLifecycleListener(object : LifecycleListener() {
            override fun onSaveViewState(controller: Controller, outState: Bundle) {
                viewState?.saveInstanceState(outState)
            }

            override fun onRestoreViewState(controller: Controller, savedViewState: Bundle) {
                // A state already in memory wins over the bundle. A null restore result leaves the
                // state to be created in beforeAttach.
                if (viewState == null) {
                    @Suppress("UNCHECKED_CAST")
                    viewState = createViewState().restoreInstanceState(savedViewState) as VS?
                    restoredFromBundle = viewState != null
                }
            }
        })
    }

    override fun onViewCreated(view: View) {
        viewStateHandled = false
    }

    override fun beforeAttach(view: View) {
        if (viewStateHandled) return
        viewStateHandled = true
        val state = viewState
        if (state != null) {
            val retained = !restoredFromBundle
            // Cleared so a later view of this controller gets the in-memory state as retained.
            restoredFromBundle = false
            @Suppress("UNCHECKED_CAST")
            state.apply(this as V, retained)
            onViewStateInstanceRestored(retained)
        } else {
            viewState = createViewState()
            onNewViewStateInstance()
        }
    }
}
