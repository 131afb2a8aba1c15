/*
 * Parcelable story entry; isVideo checks for an .mp4 ending and is null when image is null.
 */
package com.velvania.shopper.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StoryItem(
    val name: String? = null,
    val type: String? = null,
    val type_id: String? = null,
    val image: String? = null,
    val currentPosition: Int = 0
) : Parcelable {
    val isVideo: Boolean?
        get() = image?.endsWith(".mp4")
}
