/*
 * Holds a parcelable time span given by start and end values.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TimelinePresentation(val start_time : Long, val end_time: Long) : Parcelable {

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> {
        true
      }
      other is TimelinePresentation -> {
        this.start_time == other.start_time&& this.end_time == other.end_time
      }
      else -> {
        false
      }
    }
  }

  /**
   * Mixes both bounds, so spans with the same start but different ends usually hash differently,
   * which keeps it consistent with equals over both fields.
   */
  override fun hashCode(): Int {
    var result = start_time.hashCode()
    result = 31 * result + end_time.hashCode()
    return result
  }
}
