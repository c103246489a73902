/*
 * Parcelable group of events with id, name and size; writeToParcel and the private creator must
 * handle fields in the same order, with the events list written as a count and then each Event's
 * own parcel data.
 */
package com.valvatix.sdk.domain.model

import android.os.Parcelable

data class EventGroup(
    val id: Int,
    val name: String,
    val size: Double,
    val events: List<Event>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeDouble(size)
        // The count prefix tells the reader how many Event records follow; an empty list writes
        // just 0.
        dest.writeInt(events.size)
        events.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventGroup> = EventGroupCreator()
    }

    private class EventGroupCreator : Parcelable.Creator<EventGroup> {
        override fun createFromParcel(source: android.os.Parcel): EventGroup {
            val id = source.readInt()
            val name = source.readString()
            val size = source.readDouble()
            val eventsSize = source.readInt()
            val events = ArrayList<Event>(eventsSize).apply {
                repeat(eventsSize) { add(Event.CREATOR.createFromParcel(source)) }
            }
            return EventGroup(id, name!!, size, events)
        }

        override fun newArray(size: Int): Array<EventGroup?> = arrayOfNulls(size)
    }
}
