/*
 * Resolves an address for a position through the GetAddress use case and retries on events after a
 * failure. An unresolved-zone failure waits for a zone update, and any other failure waits for an
 * address update. Each subscription removes itself when it fires and then calls resolveAddress
 * again, so another failure can subscribe anew. A success is handled by onAddressesResolved.
 */
package com.jalberix.wialon.presentation.support.views

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetAddress
import com.jalberix.wialon.presentation.BaseMvpPresenter
import javax.inject.Inject

class AddressTextViewPresenter @Inject constructor(private var getAddress: GetAddress,
                                                   private val subscriber: EventSubscriber) :
    BaseMvpPresenter<AddressTextViewContract.ContractView>(subscriber),
    AddressTextViewContract.Presenter {

    override fun detachView() {
        super.detachView()
    }

    override fun resolveAddress(position: Position, isAddressOnly: Boolean) {
        // The parameters are set on the use case before execute, which then runs with them.
        getAddress.params(position, isAddressOnly)
        getAddress.execute {
            it.either({ failure ->
                if (failure != Failure.UnresolvedZone) ifNoSubscription(Event.ADDRESS_UPDATE) { subscribeAddress(position, isAddressOnly) }
                else ifNoSubscription(Event.ZONE_UPDATE) { subscribeZone(position) }
            }, onAddressesResolved(this, position, isAddressOnly))
        }
    }

    internal fun subscribeAddress(position: Position, isAddressOnly: Boolean) {
        subscribe(Event.ADDRESS_UPDATE) {
            // Unsubscribing first makes the listener one-shot, so the retry that follows cannot
            // stack up repeated calls.
            unSubscribe(Event.ADDRESS_UPDATE)
            resolveAddress(position, isAddressOnly)
        }
    }

    internal fun subscribeZone(position: Position) {
        subscribe(Event.ZONE_UPDATE) {
            unSubscribe(Event.ZONE_UPDATE)
            resolveAddress(position)
        }
    }
}
