package com.jalberix.wialon.presentation.support.views

import android.text.SpannableString
import com.jalberix.wialon.domain.entities.Position

/**
 * The success block of an address request: the resolved address goes to the presenter's view, if
 * one is attached.
 */
fun <R> onAddressesResolved(presenter: AddressTextViewPresenter, position: Position, isAddressOnly: Boolean): (R) -> Unit =
    { address -> presenter.view?.updateAddress(SpannableString(address.toString())) }
