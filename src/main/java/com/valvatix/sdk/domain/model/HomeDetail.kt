/*
 * Parcelable page of home content: a title, items that each hold an optional Event and an optional
 * Product, and page, size and total count. Every writeToParcel has a private creator that reads
 * the same fields in the same order; items are length-prefixed and each nullable field sits behind
 * a 0/1 presence flag.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcelable

data class HomeDetail(
    val id: Int,
    val title: String,
    val items: List<Item>,
    val page: Int,
    val size: Int,
    val totalCount: Int,
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        // Items sit between title and page, so the reader must consume exactly this many items
        // before reading page.
        dest.writeInt(items.size)
        items.forEach { item -> item.writeToParcel(dest, flags) }
        dest.writeInt(page)
        dest.writeInt(size)
        dest.writeInt(totalCount)
    }

    /**
     * Either, both or neither of event and product may be set; both default to null.
     */
    data class Item(
        val event: Event? = null,
        val product: Product? = null,
    ): Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            // Presence flag: 0 means absent, 1 means the Event's data follows; an item with only a
            // product writes 0, then 1 and the product.
            if (event == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                event.writeToParcel(dest, flags)
            }
            if (product == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                product.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = HomeDetailItemCreator()
        }

        private class HomeDetailItemCreator : Parcelable.Creator<Item> {
            override fun createFromParcel(source: android.os.Parcel): Item {
                // Any nonzero flag counts as present, matching the 1 the writer uses.
                val hasEvent = source.readInt() != 0
                val event = if (hasEvent) Event.CREATOR.createFromParcel(source) else null

                val hasProduct = source.readInt() != 0
                val product = if (hasProduct) Product.CREATOR.createFromParcel(source) else null

                return Item(event = event, product = product)
            }

            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeDetail> = HomeDetailCreator()
    }

    private class HomeDetailCreator : Parcelable.Creator<HomeDetail> {
        override fun createFromParcel(source: android.os.Parcel): HomeDetail {
            val id = source.readInt()
            val title = source.readString()!!
            val itemsCount = source.readInt()
            // Capacity is preset from the count; a negative count from a malformed parcel makes
            // ArrayList throw.
            val items = ArrayList<Item>(itemsCount).apply {
                repeat(itemsCount) { add(Item.CREATOR.createFromParcel(source)) }
            }
            val page = source.readInt()
            val size = source.readInt()
            val totalCount = source.readInt()
            return HomeDetail(
                id = id,
                title = title,
                items = items,
                page = page,
                size = size,
                totalCount = totalCount,
            )
        }

        override fun newArray(size: Int): Array<HomeDetail?> = arrayOfNulls(size)
    }
}
