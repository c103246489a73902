/*
 * Carries a login result as a Parcelable: tokens, expiry, agreements, OTP id and user id. The
 * secondary constructor reads fields in exactly the order writeToParcel writes them, and the
 * CREATOR companion calls it. Nullable non-string fields travel behind a 0/1 presence int, while
 * strings rely on Parcel's own null handling.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.seltaria.pazarama.PazaramaTedarikApp.data.network.response.PzAgreement

@Keep
open class LoginResponse(
    var accessToken: String? = null,
    val expiresIn: Long? = null,
    val tokenType: String? = null,
    val scope: String? = null,
    val refreshToken: String? = null,
    val agreements: List<PzAgreement>? = null,
    val infoMessage: String? = null,
    val otpId: String? = null,
    val userId: String? = null
) : Parcelable {
    /**
     * Each read must match the position and type of a write in writeToParcel. Adding, removing or
     * reordering a field on one side only shifts every later read and corrupts the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // The size comes before the items, so the list can be presized and the loop knows how
            // many records to read. For example, flag 1 then size 2 reads two PzAgreement records.
            val size = parcel.readInt()
            ArrayList<PzAgreement>(size).apply {
                repeat(size) { add(PzAgreement.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        // A Long cannot be written as null, so a 0/1 flag precedes it and the reader checks that
        // flag first.
        if (expiresIn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(expiresIn)
        }
        parcel.writeString(tokenType)
        parcel.writeString(scope)
        parcel.writeString(refreshToken)
        if (agreements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(agreements.size)
            for (agreement in agreements) {
                agreement.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(infoMessage)
        parcel.writeString(otpId)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this creator by the CREATOR name to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<LoginResponse> {
        override fun createFromParcel(parcel: Parcel): LoginResponse {
            return LoginResponse(parcel)
        }

        override fun newArray(size: Int): Array<LoginResponse?> {
            return arrayOfNulls(size)
        }
    }
}
