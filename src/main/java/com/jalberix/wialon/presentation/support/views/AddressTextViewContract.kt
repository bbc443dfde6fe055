/*
 * Contract between an address text view and its presenter: the presenter is asked to resolve a
 * position, and the view receives the result as styled text through updateAddress.
 */
package com.jalberix.wialon.presentation.support.views

import android.text.Spanned
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.jalberix.wialon.domain.entities.Position

interface AddressTextViewContract {

    interface ContractView : MvpView {
        fun updateAddress(address: Spanned)
    }

    interface Presenter : MvpPresenter<ContractView> {
        /**
         * Callers may omit isAddressOnly to get false; implementations inherit this default and
         * may not redeclare it.
         */
        fun resolveAddress(position: Position, isAddressOnly: Boolean = false)
    }
}
