/*
 * Parcelable deep-link events, where OpenEvent carries an event id and type between components
 * inside a Parcel.
 */
package com.valvatix.sdk.utils

import android.os.Parcel
import android.os.Parcelable

sealed class DeepLinkEvent : Parcelable {

    data class OpenEvent(
        val eventId: Int,
        val eventType: Int
    ) : DeepLinkEvent() {

        override fun describeContents(): Int = 0

        /**
         * Writes eventId and then eventType, and createFromParcel reads them back in the same
         * order, or the two values would swap.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(eventId)
            out.writeInt(eventType)
        }

        companion object CREATOR : Parcelable.Creator<OpenEvent> {

            override fun createFromParcel(parcel: Parcel): OpenEvent {
                return OpenEvent(
                    eventId = parcel.readInt(),
                    eventType = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<OpenEvent?> = arrayOfNulls(size)
        }
    }

}
