package com.jalberix.wialon.domain.interactor.feedbackinfo



/**
 * Sent along with a "needs work" answer of the rate dialog.
 */
class FeedbackInfo(val userName: String?, val firstStartDate: Long, val rateLaterCount: Long)
