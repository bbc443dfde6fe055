/*
 * Describes one navigation drawer entry whose id indexes parallel name and icon tables, with
 * position and visibility left mutable for reordering and hiding. The custom entry reads its
 * label, URL and link mode from a JSON array in the build config. Feature flags decide whether
 * each entry is disabled.
 */
package com.jalberix.wialon.presentation.model

import android.content.Context
import android.graphics.drawable.Drawable

import com.google.gson.JsonParser
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.data.Features

class NavigationMenuItemModel(val id: Int,
                              var position: Int = -1,
                              var isVisible: Boolean = true,
                              val isCanHide: Boolean = true,
                              val isAvailable: Boolean = true) {
  companion object {
    const val UNITS = 0
    const val MAP = 1
    const val REPORTS = 2
    const val NOTIFICATIONS = 3
    const val GEOFENCES = 4
    const val DASHBOARD = 5
    const val SETTINGS = 6
    const val CUSTOM_MENU = 7
    const val VIDEO = 8
    /**
     * Indexed by the id constants, so the order must match them; -1 marks the custom entry, whose
     * name comes from the build config.
     */
    val NAMES = listOf(
        R.string.navigation_units,
        R.string.navigation_map,
        R.string.navigation_reports,
        R.string.notifications,
        R.string.geofences,
        R.string.dashboard_status,
        R.string.navigation_settings,
        -1,
        R.string.video
    )
    val ICONS = listOf(
        R.drawable.ic_near_me_black_24dp,
        R.drawable.ic_map,
        R.drawable.ic_reports,
        R.drawable.ic_notifications,
        R.drawable.ic_geo_menu,
        R.drawable.ic_dashboard,
        R.drawable.ic_settings,
        R.drawable.ic_info_24px,
        R.drawable.ic_videocam
    )

    /**
     * The three readers reparse the build config array on every call, with index 0 as the name, 1
     * as the URL and 2 as the link-mode object; any failure, such as a two-element array with no
     * third object, returns the empty or false fallback.
     */
    fun getCustomMenuName(): String {
      return try {
        JsonParser().parse(BuildConfig.CUSTOM_MENU_ITEM)?.asJsonArray?.get(0)?.asString ?: ""
      } catch (e: Exception) {
        ""
      }
    }

    fun getCustomMenuUrl(): String {
      return try {
        JsonParser().parse(BuildConfig.CUSTOM_MENU_ITEM)?.asJsonArray?.get(1)?.asString ?: ""
      } catch (e: Exception) {
        ""
      }
    }

    fun isExternalLink(): Boolean {
      return try {
        JsonParser().parse(BuildConfig.CUSTOM_MENU_ITEM)?.asJsonArray?.get(2)?.asJsonObject?.get("is_external_link")!!.asBoolean
      } catch (e: Exception) {
        false
      }
    }

  }

  fun getName(context: Context): String {
    // An id outside 0..8 throws from the list lookup.
    return if (NAMES[id] != -1) context.getString(NAMES[id]) else getCustomMenuName()
  }

  fun getIcon(context: Context): Drawable? {
    return context.getDrawable(ICONS[id])
  }

  fun isDisabledByFeatures(): Boolean {
    return when (id) {
      REPORTS -> !Features.isShowReportsRemote
      NOTIFICATIONS -> !Features.isGeneralNotificationsEnabledRemote
          || !Features.isMobileNotificationsEnabledRemote
      GEOFENCES -> !Features.isShowGeoFencesEditorRemote
      DASHBOARD -> !Features.isShowDashboard
      CUSTOM_MENU -> BuildConfig.CUSTOM_MENU_ITEM == null
      // Video stays enabled if either showing video or video billing is allowed.
      VIDEO -> {
        !Features.isShowVideo && !Features.isVideoBillingAvailable
      }
      else -> false
    }
  }
}
