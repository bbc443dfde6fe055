package com.jalberix.wialon.presentation

import android.net.ConnectivityManager
import android.net.Network

/**
 * Shows or hides the no-connection banner as networks come and go; a returning network is
 * announced to the presenters.
 */
class MainActivityNetworkCallback(private val activity: MainActivity) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        activity.runOnUiThread {
            loadErrorController()?.showNoConnection(false)
            activity.presenter?.onConnectionRestored()
        }
    }

    override fun onLost(network: Network) {
        activity.runOnUiThread { loadErrorController()?.showNoConnection(true) }
    }

    private fun loadErrorController(): LoadErrorController? =
        activity.LCERouter.backstack.firstOrNull()?.controller as? LoadErrorController
}
