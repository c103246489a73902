/*
 * Parcelable order item chosen for cancellation, holding its product, quantity, optional reason,
 * selection flag and maximum quantity. Fields are written and read in one fixed order, with the
 * product embedded as its own parcel data.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcelable

data class ProductToCancel(
    val orderItemId: Int,
    val product: Product,
    var quantity: Int,
    var reasonId: Int?,
    var reasonPretty: String?,
    var selected: Boolean,
    val maxQuantity: Int,
):Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(orderItemId)
        product.writeToParcel(dest, flags)
        dest.writeInt(quantity)
        // The flag keeps null apart from any real id: reasonId 7 writes 1 then 7, while null
        // writes just 0.
        if (reasonId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because reasonId is a var, so the null check does not smart-cast
            // it.
            dest.writeInt(reasonId!!)
        }
        dest.writeString(reasonPretty)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(maxQuantity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductToCancel> = ProductToCancelCreator()
    }

    private class ProductToCancelCreator : Parcelable.Creator<ProductToCancel> {
        override fun createFromParcel(source: android.os.Parcel): ProductToCancel {
            // Named arguments are evaluated in written order, so these reads follow the write
            // sequence exactly.
            return ProductToCancel(
                orderItemId = source.readInt(),
                product = Product.CREATOR.createFromParcel(source),
                quantity = source.readInt(),
                reasonId = if (source.readInt() == 0) null else source.readInt(),

                reasonPretty = source.readString(),
                selected = source.readInt() != 0,
                maxQuantity = source.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ProductToCancel?> = arrayOfNulls(size)
    }
    
}
