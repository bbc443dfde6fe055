/*
 * Contract to check whether stored data needs migrating and to run that migration.
 */
package com.jalberix.wialon.domain.repository

interface MigrationRepository {
    fun isMigrationNeeded(): Boolean
    fun migrate()
}
