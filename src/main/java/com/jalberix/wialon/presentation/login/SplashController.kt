/*
 * A splash screen that starts the session check. An optional auth hash is carried in args under
 * KEY_AUTH_HASH, and on the first attach the presenter's onStart receives it, or null when the
 * controller was built without one.
 */
package com.jalberix.wialon.presentation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController

class SplashController : BaseController<SplashContract.ContractView, SplashContract.Presenter>, SplashContract.ContractView {

    constructor(args: Bundle) : super(args)

    constructor() : super()

    constructor(authHash: String) : super() {
        args.putString(KEY_AUTH_HASH, authHash)
    }

    /**
     * Kept only in memory, so a controller rebuilt from its Bundle calls onStart again.
     */
    private var started = false

    override fun createPresenter(): SplashContract.Presenter = component.splashPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
        inflater.inflate(R.layout.controller_splash, container, false)

    override fun onAttach(view: View) {
        super.onAttach(view)
        // The session is checked once per splash screen.
        if (!started) {
            started = true
            presenter.onStart(args.getString(KEY_AUTH_HASH))
        }
    }

    companion object {
        const val KEY_AUTH_HASH = "SplashController.authHash"
    }
}
