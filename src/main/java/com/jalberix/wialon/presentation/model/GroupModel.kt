/*
 * Holds a unit group for an expandable group list, where its units are the child rows and the
 * group starts collapsed. It is parcelable so it can be passed between Android components.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable

import com.jalberix.wialon.presentation.support.grouprecyclerview.Parent
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GroupModel(
        val id: Long,
        val name: String,
        val iconUrl: String?,
        val unitIds: List<Long>,
        val hasCommands: Boolean,
        val hasReportTemplates: Boolean,
        val child: MutableList<UnitModel> = mutableListOf()
) : Parent<UnitModel>, Parcelable {

  override fun isDefaultExpanded(): Boolean {
    return false
  }

  override fun getChildList(): MutableList<UnitModel> {
    return child
  }

  /**
   * Equality uses the id alone, and hashCode follows the same rule, so groups whose names or
   * children differ still compare equal.
   */
  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is GroupModel -> false
      else -> id == other.id
    }
  }

  override fun hashCode(): Int {
    return id.hashCode() * 31
  }
}
