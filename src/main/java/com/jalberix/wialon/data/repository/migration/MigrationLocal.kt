/*
 * Stores and reads the flag telling whether migration has run.
 */
package com.jalberix.wialon.data.repository.migration

interface MigrationLocal {
    fun isMigrated(): Boolean
    fun setMigrated(value: Boolean)
}
