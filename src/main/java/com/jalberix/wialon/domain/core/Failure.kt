/*
 * Lets code in this package write Failure for the failure hierarchy without an import.
 */
package com.jalberix.wialon.domain.core

typealias Failure = com.jalberix.wialon.domain.core.failure.Failure
