/*
 * Holds a list of VideoInterestEntity items together with a total event count, and flattens both
 * into an Android Parcel. The layout is the count, then the list size, then each entity written by
 * its own writeToParcel. VideoInterestDataCreator reads them back in exactly that order.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcel
import android.os.Parcelable

data class VideoInterestData(
    val items: List<VideoInterestEntity>,
    val totalEventCount: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInterestData> = VideoInterestDataCreator()
    }

    class VideoInterestDataCreator : Parcelable.Creator<VideoInterestData> {
        override fun createFromParcel(parcel: Parcel): VideoInterestData {
            // totalEventCount is read first because writeToParcel writes it before the list size.
            val totalEventCount = parcel.readInt()
            val list = mutableListOf<VideoInterestEntity>()
            var i = 0
            val count = parcel.readInt()
            // Reads exactly the stored number of entities. For example, a stored size of 3 calls
            // the entity Creator three times, and each call picks up where the last one stopped.
            while (i != count) {
                list.add(VideoInterestEntity.CREATOR.createFromParcel(parcel))
                i++
            }
            return VideoInterestData(
                items = list,
                totalEventCount = totalEventCount
            )
        }

        override fun newArray(size: Int): Array<VideoInterestData?> {
            return arrayOfNulls(size)
        }

    }

    // totalEventCount comes first, unlike the constructor order
    override fun hashCode(): Int {
        return items.hashCode() + totalEventCount * 31
    }

    override fun toString(): String {
        return "VideoInterestData(totalEventCount=$totalEventCount, items=$items)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalEventCount)
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
    }
}
