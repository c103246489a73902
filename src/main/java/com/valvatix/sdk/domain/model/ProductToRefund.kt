/*
 * Carries one order line picked for a refund: its product, the quantity asked for, an optional
 * reason and note, a selection flag and the most that may be refunded. It flattens all of this
 * into an Android Parcel and back. writeToParcel and ProductToRefundCreator must visit the fields
 * in the same order, and the nested Product is written and read by its own methods in between.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ProductToRefund(
    val orderItemId: Int,
    val product: Product,
    var quantity: Int,
    var reasonId: Int?,
    var reasonPretty: String?,
    var description: String?,
    var selected: Boolean,
    val maxQuantity: Int
) : Parcelable {
    class ProductToRefundCreator : Parcelable.Creator<ProductToRefund> {
        override fun createFromParcel(parcel: Parcel): ProductToRefund {
            return ProductToRefund(
                orderItemId = parcel.readInt(),
                product = Product.CREATOR.createFromParcel(parcel),
                quantity = parcel.readInt(),
                // A zero marker means no reason was set
                reasonId = if (parcel.readInt() == 0) null else parcel.readInt(),
                reasonPretty = parcel.readString(),
                description = parcel.readString(),
                selected = parcel.readInt() != 0,
                maxQuantity = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ProductToRefund?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductToRefund> = ProductToRefundCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderItemId)
        product.writeToParcel(parcel, flags)
        parcel.writeInt(quantity)
        // Copies the mutable property into a local so the null check smart-casts it for writeInt.
        val reasonId = reasonId
        if (reasonId == null) {
            parcel.writeInt(0)
        } else {
            // Marker 1 tells createFromParcel that a second int holding the id follows; a null id
            // writes only the 0 marker, so it takes one int instead of two.
            parcel.writeInt(1)
            parcel.writeInt(reasonId)
        }
        parcel.writeString(reasonPretty)
        parcel.writeString(description)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(maxQuantity)
    }
}
