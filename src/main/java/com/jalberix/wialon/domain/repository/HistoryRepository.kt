/*
 * A memberless interface; implementing it requires no methods.
 */
package com.jalberix.wialon.domain.repository

interface HistoryRepository
