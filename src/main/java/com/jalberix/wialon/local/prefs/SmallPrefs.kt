/*
 * Holds the small local stores. Units and geocoded addresses live in concurrent maps and positions
 * in a volatile list, all in memory only. User messages, unread notifications and the migration
 * flag each sit in their own SharedPreferences file through PrefsStore. The what's-new count comes
 * from a string array resource.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.R
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.domain.entities.NotificationMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * In memory: units and positions are reloaded from the server for every session.
 */
class ItemMemory : ItemLocal {
    private val units = ConcurrentHashMap<Long, UnitData>()
    @Volatile
    private var positions: List<PositionData> = emptyList()

    override fun getUnits(): List<UnitData> = units.values.toList()

    override fun setUnits(units: List<UnitData>) {
        this.units.clear()
        // Keyed by unit id, so a later unit with the same id replaces an earlier one.
        units.forEach { this.units[it.id] = it }
    }

    override fun getUnit(unitId: Long): UnitData? = units[unitId]

    override fun updateUnits(updates: List<UnitData>) {
        // Only units already held are changed, in place through update. Ids not loaded by setUnits
        // are ignored.
        updates.forEach { update -> units[update.id]?.update(update) }
    }

    override fun getPositions(): List<PositionData> = positions

    override fun setPositions(positions: List<PositionData>) {
        this.positions = positions
    }

    override fun clear() {
        units.clear()
        positions = emptyList()
    }
}

/**
 * Addresses are kept for coordinates rounded to 5 decimals (about a metre).
 */
class AddressCache : GisLocal {
    private val addresses = ConcurrentHashMap<String, String>()

    /**
     * Locale.US keeps the decimal point a dot on any device. Example: 12.3456789, 45.6 becomes
     * "12.34568,45.60000", so nearby points share one entry.
     */
    private fun key(latitude: Double, longitude: Double) = "%.5f,%.5f".format(java.util.Locale.US, latitude, longitude)

    override fun getAddress(latitude: Double, longitude: Double): String? = addresses[key(latitude, longitude)]

    override fun putAddress(latitude: Double, longitude: Double, address: String) {
        addresses[key(latitude, longitude)] = address
    }

    override fun clear() = addresses.clear()
}

class UserMessagesPrefs(context: Context) : PrefsStore(context, "user_messages"), UserMessagesLocal {
    /**
     * One list per user, stored under the user id as its key.
     */
    override fun getUserMessages(userId: Long): List<UserNotificationModel> =
        getJson<List<UserNotificationModel>>(userId.toString()) ?: emptyList()

    override fun setUserMessages(userId: Long, messages: List<UserNotificationModel>) =
        putJson(userId.toString(), messages)
}

class NotificationPrefs(context: Context) : PrefsStore(context, "notifications"), NotificationLocal {
    /**
     * Synchronized so two concurrent adds do not both read the same list and lose one message.
     */
    @Synchronized
    override fun addNotification(message: NotificationMessage) =
        putJson(UNREAD, getUnreadNotifications() + message)

    override fun getUnreadNotifications(): List<NotificationMessage> =
        getJson<List<NotificationMessage>>(UNREAD) ?: emptyList()

    /**
     * Removing the key makes getUnreadNotifications return an empty list.
     */
    override fun markAllRead() = put(UNREAD, null)

    /**
     * Notifications count as enabled until the user turns them off.
     */
    override fun isNotificationEnabledByUser(): Boolean = prefs.getBoolean(ENABLED_BY_USER, true)

    override fun setNotificationEnabledByUser(isEnabled: Boolean) = put(ENABLED_BY_USER, isEnabled)

    companion object {
        private const val UNREAD = "unread"
        private const val ENABLED_BY_USER = "enabled_by_user"
    }
}

class MigrationPrefs(context: Context) : PrefsStore(context, "migration"), MigrationLocal {
    /**
     * False until setMigrated(true). The file is separate from "session", so logout does not reset
     * it.
     */
    override fun isMigrated(): Boolean = prefs.getBoolean(MIGRATED, false)

    override fun setMigrated(value: Boolean) = put(MIGRATED, value)

    companion object {
        private const val MIGRATED = "migrated"
    }
}

class WhatsNewResources(private val context: Context) : WhatsNewLocal {
    /**
     * Counts the entries of the string array resource on each call.
     */
    override fun getWhatsNewItemsCount(): Int = context.resources.getStringArray(R.array.whats_new_items).size
}
