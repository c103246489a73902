/*
 * A Parcelable written by hand: writeToParcel and ProductCreator must keep the order id, name,
 * image, price, or values are read into the wrong fields.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A product shown in an event.
 */
data class Product(
    val id: Int,
    val name: String,
    val image: String?,
    val price: Double,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(image)
        // price is written as a double, so it reads back exactly.
        dest.writeDouble(price)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = ProductCreator()
    }

    private class ProductCreator : Parcelable.Creator<Product> {
        /**
         * name is asserted non-null and throws NullPointerException when null; image may be null.
         */
        override fun createFromParcel(source: Parcel): Product = Product(
            id = source.readInt(),
            name = source.readString()!!,
            image = source.readString(),
            price = source.readDouble(),
        )

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }
}
