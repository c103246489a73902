/*
 * Holds the fields of a registration request and lets Android pass it between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order,
 * because a parcel is only a stream of values with no field names. Strings and the string list are
 * written directly, while the enum and the confirmation list get a presence marker first.
 * Confirmations are written by each element's own writeToParcel and read back through that type's
 * parcelize creator.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.network.request

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RegisterRequest(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val password: String? = null,
    val agreementList: List<String>? = null,
    val loginType: RegisterType? = null,
    val externalUserIdentity: String? = null,
    val client: String? = null,
    val confirmations: List<RegisterConfirmation>? = null,
) : Parcelable {

    // Nullable non-string values are preceded by a marker int: 0 for null, 1 for present.
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(firstName)
        writeString(lastName)
        writeString(email)
        writeString(phoneNumber)
        writeString(password)
        writeStringList(agreementList)

        // The enum is stored by its constant name, so createFromParcel rebuilds it with valueOf. A
        // null loginType writes only the 0 marker.
        if (loginType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(loginType.name)
        }

        writeString(externalUserIdentity)
        writeString(client)

        if (confirmations == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The count goes before the elements so the reader knows how many creator calls to
            // make. Elements carry no null marker of their own.
            writeInt(confirmations.size)
            confirmations.forEach { confirmation ->
                confirmation.writeToParcel(this, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegisterRequest> {
        override fun createFromParcel(parcel: Parcel): RegisterRequest {
            return RegisterRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else RegisterType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<RegisterConfirmation>().apply {
                    val size = parcel.readInt()
                    for (i in 0..<size) {
                        add(parcelableCreator<RegisterConfirmation>().createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<RegisterRequest?> {
            return arrayOfNulls(size)
        }
    }
}
