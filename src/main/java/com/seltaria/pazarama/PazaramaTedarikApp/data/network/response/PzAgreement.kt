/*
 * Describes one agreement, with its texts, link, flags, type, attributes and order, and makes it
 * Parcelable by hand. Reading must mirror writing field for field, because the parcel is a plain
 * stream of values. Strings are written directly, and every other nullable field gets a 0 or 1
 * presence marker first. Booleans become ints, the type is stored by constant name, and attributes
 * are a count followed by each element's own parcel data.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.network.response

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PzAgreement(
    val id: String? = null,
    val code: String? = null,
    val title: String? = null,
    val url: String? = null,
    val isRequired: Boolean? = null,
    val type: PzAgreementAttributeType? = null,
    val invalidMessage: String? = null,
    val approvedDate: String? = null,
    val attributes: List<PzAgreementAttribute>? = null,
    val isInfo: Boolean? = null,
    val order: Long? = null
) : Parcelable {

    // Nullable non-string values are preceded by a marker int: 0 for null, 1 for present.
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(code)
        writeString(title)
        writeString(url)

        // A present Boolean takes two ints. For isRequired = false the code writes 1 then 0; the
        // reader's first readInt of 1 means present, and the second, 0, gives false. A null value
        // writes just 0.
        if (isRequired == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isRequired) 1 else 0)
        }


       if (type == null) {
           writeInt(0)
       } else {
           writeInt(1)
           writeString(type.name)
       }


        writeString(invalidMessage)
        writeString(approvedDate)

        if (attributes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The count lets createFromParcel call the attribute creator exactly that many times.
            // An empty list writes 1 then 0 and reads back as an empty list, not null.
            writeInt(attributes.size)
            attributes.forEach {
                it.writeToParcel(this, flags)
            }
        }


        if (isInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isInfo) 1 else 0)
        }


        // order is the only Long here, so it uses writeLong, and createFromParcel reads it with
        // readLong as the last value.
        if (order == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(order)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PzAgreement> {
        override fun createFromParcel(parcel: Parcel): PzAgreement {
            return PzAgreement(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PzAgreementAttributeType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<PzAgreementAttribute>().apply {
                    val size = parcel.readInt()
                    for (i in 0..<size) {
                        add(parcelableCreator<PzAgreementAttribute>().createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PzAgreement?> {
            return arrayOfNulls(size)
        }
    }
}
