/*
 * Round-trips the SDK's domain models through Android Parcel and through Gson, then compares each
 * result with the original by equals. parcelled writes a value, rewinds the parcel and reads it
 * back through the class's CREATOR. Any field that is skipped, or read in a different order than
 * it was written, therefore shows up as an inequality. Nullable fields are null in some values and
 * set in others, and one singleton object is checked by identity.
 */
package com.valvatix.sdk

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.valvatix.sdk.domain.model.Event
import com.valvatix.sdk.domain.model.HomeDetail
import com.valvatix.sdk.domain.model.Product
import com.valvatix.sdk.domain.model.ProductToCancel
import com.valvatix.sdk.domain.model.ProductToRefund
import com.valvatix.sdk.domain.model.SocketChat
import com.valvatix.sdk.domain.model.VideoInterestData
import com.valvatix.sdk.domain.model.VideoInterestEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import t6.MessageType

@RunWith(RobolectricTestRunner::class)
class SdkModelsTest {
    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    private fun <T : Parcelable> parcelled(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Without rewinding to position 0, the creator would start reading at the end of the
        // written data.
        parcel.setDataPosition(0)
        // The parcel is recycled only after createFromParcel has finished reading from it.
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun homeDetailSurvivesParcelAndJson() {
        val detail = HomeDetail(
            7, "Kitchen",
            listOf(HomeDetail.Item(event = Event(101, "Morning market", null, "v.m3u8", false)), HomeDetail.Item(product = Product(1, "Tea glass", "p.png", 49.9))),
            1, 2, 3,
        )
        assertEquals(detail, parcelled(detail, HomeDetail.CREATOR))
        // Gson goes by field names rather than by order, so this checks a path separate from the
        // parcel one for the same nested items.
        assertEquals(detail, Gson().fromJson(Gson().toJson(detail), HomeDetail::class.java))
    }

    @Test
    fun optionalFieldsAndSingletonsKeepTheirPlaceInAParcel() {
        val product = Product(1, "Tea glass", null, 49.9)
        val cancel = ProductToCancel(5, product, 2, null, null, true, 3)
        assertEquals(cancel, parcelled(cancel, ProductToCancel.CREATOR))
        val refund = ProductToRefund(5, product, 1, 4, "Broken", null, false, 1)
        assertEquals(refund, parcelled(refund, ProductToRefund.CREATOR))
        // The two entities differ in which field is null, so both the null and the set case of
        // that field get written and read back.
        val interests = VideoInterestData(listOf(VideoInterestEntity(3L, null, "Food", true), VideoInterestEntity(4L, 9, "Home", false)), 12)
        assertEquals(interests, parcelled(interests, VideoInterestData.CREATOR))
        val chat = SocketChat.OnChatSocketReceived("1", "101", "7", "ayse", "hi", MessageType.TEXT, true)
        assertEquals(chat, parcelled(chat, SocketChat.OnChatSocketReceived.CREATOR))
        // assertSame rather than assertEquals: the creator must return the very same object
        // instance, not a new copy.
        assertSame(SocketChat.OnConnectionOpened, parcelled(SocketChat.OnConnectionOpened, SocketChat.OnConnectionOpened.CREATOR))
    }
}
