/*
 * Wraps a single user id string as a Parcelable so it can be passed between Android components.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserId(
    val UserId: String
) : Parcelable {
    /**
     * The property is non-null, so the !! holds for parcels written by writeToParcel. A null at
     * this position throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(UserId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserId> {
        override fun createFromParcel(parcel: Parcel): UserId {
            return UserId(parcel)
        }

        override fun newArray(size: Int): Array<UserId?> {
            return arrayOfNulls(size)
        }
    }
}
