/*
 * Models the events a chat socket delivers, as a sealed family that can be put into an Android
 * Parcel. OnChatSocketReceived carries a message's ids, sender name, text, type and privacy flag.
 * The five singleton objects mark connection opened, failed and closed, an unknown event and a
 * bare message received. Each subtype has its own Creator, and nothing written identifies the
 * subtype, so a reader must already know which one it is reading.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcel
import android.os.Parcelable
import t6.MessageType

/**
 * Declares no members of its own; each subtype implements the Parcelable methods itself.
 */
sealed class SocketChat : Parcelable {

    /**
     * Equality and hashing come from all seven properties, as the data class generates them.
     */
    data class OnChatSocketReceived(
        val id: String,
        val roomId: String,
        val userId: String,
        val userName: String,
        val msg: String,
        val type: MessageType,
        val isPrivate: Boolean,
        ) : SocketChat() {
        class OnChatSocketReceivedCreator : Parcelable.Creator<OnChatSocketReceived> {
            override fun createFromParcel(parcel: Parcel): OnChatSocketReceived {
                // Reads the seven fields back in the order writeToParcel wrote them. Each string
                // is asserted non-null, and type is rebuilt with MessageType.valueOf from the
                // stored name, so that name must be one valueOf accepts.
                return OnChatSocketReceived(
                    id = parcel.readString()!!,
                    roomId = parcel.readString()!!,
                    userId = parcel.readString()!!,
                    userName = parcel.readString()!!,
                    msg = parcel.readString()!!,
                    type = MessageType.valueOf(parcel.readString()!!),
                    isPrivate = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<OnChatSocketReceived?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OnChatSocketReceived> = OnChatSocketReceivedCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(roomId)
            parcel.writeString(userId)
            parcel.writeString(userName)
            parcel.writeString(msg)
            // Stores the type by its name, which is the value the reader passes to valueOf.
            parcel.writeString(type.name)
            // Booleans go in as 1 or 0; the reader treats any nonzero value as true.
            parcel.writeInt(if (isPrivate) 1 else 0)
        }
    }

    /**
     * Carries no data, yet writes a single int 1 that its Creator reads and throws away, which
     * keeps writer and reader in step.
     */
    object OnConnectionOpened : SocketChat() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        class OnConnectionOpenedCreator : Parcelable.Creator<OnConnectionOpened> {
            override fun createFromParcel(parcel: Parcel): OnConnectionOpened {
                // Consumes the int written by writeToParcel; returning the same object keeps the
                // singleton unique after unparceling.
                parcel.readInt()
                return OnConnectionOpened
            }

            override fun newArray(size: Int): Array<OnConnectionOpened?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<OnConnectionOpened> = OnConnectionOpenedCreator()
    }

    /**
     * Same shape as OnConnectionOpened: one int 1 is written and skipped on read, and the object
     * itself is returned.
     */
    object OnConnectionFailed : SocketChat() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        class OnConnectionFailedCreator : Parcelable.Creator<OnConnectionFailed> {
            override fun createFromParcel(parcel: Parcel): OnConnectionFailed {
                parcel.readInt()
                return OnConnectionFailed
            }

            override fun newArray(size: Int): Array<OnConnectionFailed?> {
                return arrayOfNulls(size)
            }

        }
        @JvmField
        val CREATOR: Parcelable.Creator<OnConnectionFailed> = OnConnectionFailedCreator()
    }

    /**
     * Follows the same one-int write-and-read pattern as the other singletons.
     */
    object OnConnectionClosed : SocketChat() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        class OnConnectionClosedCreator : Parcelable.Creator<OnConnectionClosed> {
            override fun createFromParcel(parcel: Parcel): OnConnectionClosed {
                parcel.readInt()
                return OnConnectionClosed
            }

            override fun newArray(size: Int): Array<OnConnectionClosed?> {
                return arrayOfNulls(size)
            }

        }
        @JvmField
        val CREATOR: Parcelable.Creator<OnConnectionClosed> = OnConnectionClosedCreator()
    }

    /**
     * Same pattern; no detail of the event is stored in the parcel.
     */
    object OnUnknownReceived : SocketChat() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        class OnUnknownReceivedCreator : Parcelable.Creator<OnUnknownReceived> {
            override fun createFromParcel(parcel: Parcel): OnUnknownReceived {
                parcel.readInt()
                return OnUnknownReceived
            }

            override fun newArray(size: Int): Array<OnUnknownReceived?> {
                return arrayOfNulls(size)
            }

        }
        @JvmField
        val CREATOR: Parcelable.Creator<OnUnknownReceived> = OnUnknownReceivedCreator()
    }

    /**
     * Unlike OnChatSocketReceived, this object holds no message content; only the single int
     * marker is written.
     */
    object OnMessageReceived : SocketChat() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        class OnMessageReceivedCreator : Parcelable.Creator<OnMessageReceived> {
            override fun createFromParcel(parcel: Parcel): OnMessageReceived {
                parcel.readInt()
                return OnMessageReceived
            }

            override fun newArray(size: Int): Array<OnMessageReceived?> {
                return arrayOfNulls(size)
            }

        }
        @JvmField
        val CREATOR: Parcelable.Creator<OnMessageReceived> = OnMessageReceivedCreator()
    }
}
