/*
 * Holds a product's id, name and optional image, and writes them to an Android Parcel as one int
 * and two strings, which SimpleProductCreator reads back in the same order.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcel
import android.os.Parcelable

data class SimpleProduct(
    val id: Int,
    val name: String,
    val image: String?
) : Parcelable {
    class SimpleProductCreator : Parcelable.Creator<SimpleProduct> {
        /**
         * Only name is asserted non-null; a null image is passed through as it was written.
         */
        override fun createFromParcel(parcel: Parcel): SimpleProduct {
            return SimpleProduct(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                image = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SimpleProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleProduct> = SimpleProductCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(image)
    }
}
