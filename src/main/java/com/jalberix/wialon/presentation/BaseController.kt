/*
 * Ties a Conductor controller to a Mosby presenter through a lifecycle listener added at
 * construction. The presenter is created once per controller and attached to each new view before
 * onViewCreated. It is detached before the view is destroyed and destroyed with the controller.
 * beforeAttach runs before every attach.
 */
package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.Controller
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.presentation.support.hideSoftKeyboard

/**
 * A Conductor screen with a Mosby presenter: the presenter is made on the first view, attached
 * while a view exists and destroyed with the controller.
 */
abstract class BaseController<V : BaseMvpView, P : MvpPresenter<V>> : Controller, BaseMvpView {

    constructor() : super()
    constructor(args: Bundle?) : super(args)

    lateinit var presenter: P

    /**
     * Renamed for the JVM so the property getter does not clash with getComponent below. Reading
     * it throws when the controller has no activity or the activity is not MainActivity.
     */
    @get:JvmName("component")
    val component: ActivityComponent
        get() = (activity as MainActivity).component

    fun getComponent(): ActivityComponent = component

    abstract fun createPresenter(): P

    init {
        addLifecycleListener(object : LifecycleListener() {
            // Made before onCreateView, so listeners that view setup fires reach a (detached) presenter.
            override fun preCreateView(controller: Controller) {
                if (!::presenter.isInitialized) presenter = createPresenter()
            }

            override fun postCreateView(controller: Controller, view: View) {
                @Suppress("UNCHECKED_CAST")
                presenter.attachView(this@BaseController as V)
                // Subclasses find the presenter already attached when onViewCreated runs.
                onViewCreated(view)
            }

            override fun preAttach(controller: Controller, view: View) {
                beforeAttach(view)
            }

            override fun preDestroyView(controller: Controller, view: View) {
                presenter.detachView()
            }

            override fun postDestroy(controller: Controller) {
                // Guarded because a controller destroyed without ever creating a view has no
                // presenter.
                if (::presenter.isInitialized) presenter.destroy()
            }
        })
    }

    protected open fun onViewCreated(view: View) {}

    protected open fun beforeAttach(view: View) {}

    override fun update(isActive: Boolean) {}

    override fun isVisible(visible: Boolean) {}

    fun hideKeyboard() {
        activity?.hideSoftKeyboard()
    }

    /**
     * Does nothing when there is no activity or the activity is of another type.
     */
    fun showErrorAlert(message: String) {
        (activity as? MainActivity)?.showError(message)
    }
}
