/*
 * Holds a user's id, username, full name and optional image, and round-trips them through an
 * Android Parcel. The write order is id, username, full name, image. SimpleUserCreator reads them
 * in that order and passes them by named arguments, so the constructor's order may differ from the
 * parcel's.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcel
import android.os.Parcelable

data class SimpleUser(
    val username: String,
    val id: Int,
    val fullName: String,
    val image: String?
) : Parcelable {
    class SimpleUserCreator : Parcelable.Creator<SimpleUser> {
        /**
         * username and fullName are asserted non-null; image may come back null.
         */
        override fun createFromParcel(parcel: Parcel): SimpleUser {
            return SimpleUser(
                id = parcel.readInt(),
                username = parcel.readString()!!,
                fullName = parcel.readString()!!,
                image = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SimpleUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleUser> = SimpleUserCreator()
    }

    // id comes first, unlike the constructor order
    override fun hashCode(): Int {
        // Folds each field in with a factor of 31, and a null image adds 0.
        var result = id
        result = 31 * result + username.hashCode()
        result = 31 * result + fullName.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SimpleUser(id=$id, username=$username, fullName=$fullName, image=$image)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(username)
        parcel.writeString(fullName)
        parcel.writeString(image)
    }
}
