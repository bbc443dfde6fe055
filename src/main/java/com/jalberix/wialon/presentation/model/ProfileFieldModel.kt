/*
 * Holds an editable profile field as a parcelable name-value pair with an optional numeric id.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProfileFieldModel(var id: Int? = null, var name: String? = null, var value: String? = null) : Parcelable {

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> {
        true
      }
      other is ProfileFieldModel -> {
        this.id == other.id && this.name == other.name && this.value == other.value
      }
      else -> {
        false
      }
    }
  }

  /**
   * Combines all three fields with the multiplier 31 and treats null as 0, which matches equals
   * because equals compares every field.
   */
  override fun hashCode(): Int {
    var result = id ?: 0
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (value?.hashCode() ?: 0)
    return result
  }
}
