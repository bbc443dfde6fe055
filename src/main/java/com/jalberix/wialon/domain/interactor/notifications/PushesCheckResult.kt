/*
 * Three singleton outcomes of a push subscription check; a when over them needs no else branch.
 */
package com.jalberix.wialon.domain.interactor.notifications



sealed class PushesCheckResult {
    object HaveValidSubscription : PushesCheckResult()
    object HaveSubscriptionWithAnotherToken : PushesCheckResult()
    object NoSubscription : PushesCheckResult()
}
