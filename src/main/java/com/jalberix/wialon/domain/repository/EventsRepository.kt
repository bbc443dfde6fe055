/*
 * Declares an interface with no members, so implementers provide nothing.
 */
package com.jalberix.wialon.domain.repository

interface EventsRepository
