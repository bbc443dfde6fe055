package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpView

interface BaseMvpView : MvpView {
    /**
     * Called by AppNavigator when the screen becomes the top one (true) or leaves it (false).
     */
    fun update(isActive: Boolean)

    fun isVisible(visible: Boolean)
}
