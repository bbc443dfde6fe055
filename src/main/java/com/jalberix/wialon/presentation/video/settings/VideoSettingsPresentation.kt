/*
 * Holds an ordered, mutable list of per-camera video settings that can travel through a Parcel.
 * enable and disable find a camera by id and change it in place, so callers holding that camera
 * see the change. The list can be flattened into (id, flags, name) triples in list order. The
 * parcel form is a count followed by each camera in list order, and CREATOR reads it back in that
 * same order.
 */
package com.jalberix.wialon.presentation.video.settings

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

data class VideoSettingsPresentation(
    var cameras: MutableList<VideoSettingCameraPresentation>
): Parcelable {
    /**
     * Marks the camera available and ORs in FLAG_VISIBLE, keeping other bits such as
     * FLAG_AUTO_SAVE; flags 2 becomes 3.
     */
    fun enable(cameraId: Int) {
        val videoCamera = cameras.find { it.id == cameraId }
        if (videoCamera != null) {
            videoCamera.isAvailable = true
            videoCamera.flags = (videoCamera.flags or FLAG_VISIBLE)
        } else {
            // An unknown id is added with an empty name, visible and available, then the list is
            // re-sorted by id; ids 1,3 plus 2 give 1,2,3.
            val camera = VideoSettingCameraPresentation(cameraId, "", FLAG_VISIBLE, true)
            cameras.add(camera)
            if (cameras.size > 1) {
                cameras.sortBy { it.id }
            }
        }
    }

    fun disable(cameraId: Int) {
        val camera = cameras.find { it.id == cameraId }
        if(camera != null) {
            camera.isAvailable = false
            val flag = camera.flags
            // The xor only clears the bit because the bit was checked first; flags 3 becomes 2,
            // while flags 2 is left alone.
            if ((flag and FLAG_VISIBLE) != 0) {
                cameras.find { it.id == cameraId }?.flags = (flag xor FLAG_VISIBLE)
            }
        }
    }

    /**
     * Counts by isAvailable alone; the visibility bit is not consulted.
     */
    fun getAvailableCameraCount(): Int {
        return cameras.count {
            it.isAvailable
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cameras.size)
        for (camera in cameras) {
            camera.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val FLAG_VISIBLE = 1
        const val FLAG_AUTO_SAVE = 2
        const val MAX_AVAILABLE_CAMERAS = 16

        /**
         * Triples follow list order, and the name falls back to empty if getValidName throws
         * NoSuchElementException.
         */
        fun VideoSettingsPresentation.toTripleList(context: Context): List<Triple<Int, Int, String>> {
            val result = mutableListOf<Triple<Int, Int, String>>()
            cameras.forEach {
                var id = 0
                // a failure reading id or flags falls back to zero flags and an empty name
                val triple = try {
                    id = it.id
                    val flags = it.flags
                    Triple(
                            id,
                            flags,
                            try {
                                it.getValidName(context)
                            } catch (exp: NoSuchElementException) {
                                ""
                            }
                    )
                } catch (exp: NoSuchElementException) {
                    Triple(id, 0, "")
                }
                result.add(triple)
            }
            return result
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoSettingsPresentation> {
            override fun createFromParcel(parcel: Parcel): VideoSettingsPresentation {
                val size = parcel.readInt()
                // Reads exactly the count that writeToParcel wrote, building each camera through
                // its class's static CREATOR looked up by reflection.
                return VideoSettingsPresentation(MutableList<VideoSettingCameraPresentation>(size, {
                    (VideoSettingCameraPresentation::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as VideoSettingCameraPresentation
                }))
            }

            override fun newArray(size: Int): Array<VideoSettingsPresentation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
