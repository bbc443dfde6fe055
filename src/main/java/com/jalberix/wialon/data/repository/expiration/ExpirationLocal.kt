/*
 * Declares no members, so any implementing class needs to provide nothing.
 */
package com.jalberix.wialon.data.repository.expiration

interface ExpirationLocal
