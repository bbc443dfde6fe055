package com.jalberix.wialon.domain.interactor.localexpiration



/**
 * What is logged about a local server whose license runs out.
 */
class ExpirationInfo(val userId: Long, val dateOfExpiration: Long?)
