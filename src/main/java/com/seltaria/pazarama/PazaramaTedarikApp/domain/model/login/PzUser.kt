/*
 * Models the signed-in user, read from JSON by Gson and passed between Android components as a
 * Parcelable. @SerializedName maps keys such as "sub" and "email" onto fields. The role drives the
 * helper checks: each one compares role against PzUserRole constants, and getGuestId builds on
 * isMember. Parceling writes the nullable role and isAdult behind a 0/1 flag and reads everything
 * back in the same order.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PzUser(
    @SerializedName("sub") val userId: String? = null,
    @SerializedName("unique_user_id") var uniqueUserId: String? = null,
    @SerializedName("email") val userName: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("role") var role: PzUserRole? = PzUserRole.GUEST,
    @SerializedName("client_id") val clientId: String? = null,
    @SerializedName("is_adult") val isAdult: Boolean? = null,
    @SerializedName("uids") val userUids: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            if (it != 0) {
                PzUserRole.valueOf(parcel.readString()!!)
            } else {
                null
            }
        },
        parcel.readString(),
        parcel.readInt().let {
            if (it != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
        },
        parcel.readString()
    ) {
    }

    /**
     * Null parts are dropped before joining. "Ada" with null gives "Ada", and two nulls give an
     * empty string.
     */
    fun getFullName(): String {
        return listOfNotNull(firstName, lastName).joinToString(" ")
    }

    /**
     * Returns userId only for non-members; a member role or a null userId yields "". ISBANK_GUEST
     * counts as a member, so it gets "" even though isGuest is true for it.
     */
    fun getGuestId(): String = (if (isMember()) null else userId) ?: ""

    fun isGuest(): Boolean {
        return (role == PzUserRole.GUEST || role == PzUserRole.ISBANK_GUEST)
    }

    fun isPazaramaGuest(): Boolean {
        return role == PzUserRole.PAZARAMA_GUEST
    }

    /**
     * A null role matches no constant and returns false. GUEST is the only non-null role left out.
     */
    fun isMember(): Boolean {
        return role == PzUserRole.PAZARAMA || role == PzUserRole.ISBANK || role == PzUserRole.ISBANK_GUEST || role == PzUserRole.PAZARAMA_GUEST
    }

    fun isIsbankUser(): Boolean {
        return role == PzUserRole.ISBANK
    }

    fun isIsbankUserGuest(): Boolean {
        return role == PzUserRole.ISBANK_GUEST
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(uniqueUserId)
        parcel.writeString(userName)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        // Copying the var to a local lets the compiler smart-cast it to non-null for role.name.
        val role = role
        if (role == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(role.name)
        }
        parcel.writeString(clientId)
        if (isAdult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAdult) 1 else 0)
        }
        parcel.writeString(userUids)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PzUser> {
        override fun createFromParcel(parcel: Parcel): PzUser {
            return PzUser(parcel)
        }

        override fun newArray(size: Int): Array<PzUser?> {
            return arrayOfNulls(size)
        }
    }
}
