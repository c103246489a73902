/*
 * Pairs a user id with a selected phone value and makes the pair Parcelable. Both strings are
 * written and read back in the same order, id first.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SelectedPhone(
    val UserId: String,
    val SelectedPhone: String
) : Parcelable {
    /**
     * Both properties are non-null, so writeToParcel never writes null here. A parcel holding null
     * at either position makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(UserId)
        parcel.writeString(SelectedPhone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedPhone> {
        override fun createFromParcel(parcel: Parcel): SelectedPhone {
            return SelectedPhone(parcel)
        }

        override fun newArray(size: Int): Array<SelectedPhone?> {
            return arrayOfNulls(size)
        }
    }
}
