/*
 * An interface with an empty body; it defines no operations.
 */
package com.jalberix.wialon.domain.repository

interface LocationRepository
