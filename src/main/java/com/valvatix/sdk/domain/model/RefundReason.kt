/*
 * Holds one refund reason as an id, a short label and a longer description, and moves it through
 * an Android Parcel as one int followed by two strings, in that order.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcel
import android.os.Parcelable

data class RefundReason(
    var reasonId: Int,
    var reasonPretty: String,
    var reasonDescription: String
) : Parcelable {

    class RefundReasonCreator : Parcelable.Creator<RefundReason> {
        /**
         * Both strings are asserted non-null, so a parcel that holds a null for either one throws
         * NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): RefundReason {
            return RefundReason(
                reasonId = parcel.readInt(),
                reasonPretty = parcel.readString()!!,
                reasonDescription = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RefundReason?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefundReason> = RefundReasonCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(reasonId)
        parcel.writeString(reasonPretty)
        parcel.writeString(reasonDescription)
    }
}
