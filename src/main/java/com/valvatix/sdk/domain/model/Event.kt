/*
 * A Parcelable written by hand: writeToParcel and EventCreator must keep one field order, id,
 * title, image, videoUrl, isLive, or values are read into the wrong fields.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A live or recorded video event of the feed: its stream, its background image and whether it is
 * live.
 */
data class Event(
    val id: Int,
    val title: String,
    val image: String?,
    val videoUrl: String,
    val isLive: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(image)
        dest.writeString(videoUrl)
        // isLive travels as an int, 1 or 0, and reads back true for any non-zero value.
        dest.writeInt(if (isLive) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = EventCreator()
    }

    private class EventCreator : Parcelable.Creator<Event> {
        /**
         * title and videoUrl are asserted non-null, so a null in either throws
         * NullPointerException; image may be null.
         */
        override fun createFromParcel(source: Parcel): Event = Event(
            id = source.readInt(),
            title = source.readString()!!,
            image = source.readString(),
            videoUrl = source.readString()!!,
            isLive = source.readInt() != 0,
        )

        override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
    }
}
