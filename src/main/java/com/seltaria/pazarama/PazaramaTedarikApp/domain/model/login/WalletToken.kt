/*
 * Wraps a nullable wallet access token as a Parcelable. The single string is written and read as
 * is, so a null token comes back as null after a round trip.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WalletToken(
    val accessToken: String?
) : Parcelable {
    /**
     * There is no !! here because accessToken is nullable, unlike the strings read in UserId and
     * SelectedPhone.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletToken> {
        override fun createFromParcel(parcel: Parcel): WalletToken {
            return WalletToken(parcel)
        }

        override fun newArray(size: Int): Array<WalletToken?> {
            return arrayOfNulls(size)
        }
    }
}
