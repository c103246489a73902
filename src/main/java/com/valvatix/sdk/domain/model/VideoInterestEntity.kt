/*
 * Holds one selectable interest with an optional count and passes it between Android components as
 * a Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so any added or reordered field must change both together. CREATOR gives Android that
 * constructor for rebuilding instances.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcel
import android.os.Parcelable

data class VideoInterestEntity(
    val interestsId: Long,

    val count: Int?,

    val text: String,

    val isSelected: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(interestsId)
        // A leading 0/1 marker tells whether a count follows
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        parcel.writeString(text)
        // The boolean goes out as 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoInterestEntity> {
        override fun createFromParcel(parcel: Parcel): VideoInterestEntity {
            return VideoInterestEntity(parcel)
        }

        override fun newArray(size: Int): Array<VideoInterestEntity?> {
            return arrayOfNulls(size)
        }
    }
}
