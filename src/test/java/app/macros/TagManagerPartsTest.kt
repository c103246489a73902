/*
 * Robolectric tests of tag manager helpers: the Android id macro, the binder proxy of the tag
 * manager service, ecommerce data merging and AppUtils. The proxy test puts a local Binder in
 * place of the remote service and records each transaction's code and arguments, which pins the
 * transaction codes and parcel layout the proxy writes. Koin is stopped after each test.
 */
package app.macros

import android.content.pm.ActivityInfo
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import ecommerce.ImpressionItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TagManagerPartsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    @Test
    fun androidIdMacroReadsTheSetting() {
        // The macro reads the secure setting android_id and refuses any argument.
        val macro = AndroidIdProvider(context)
        Settings.Secure.putString(context.contentResolver, "android_id", "a1b2c3")
        assertEquals("a1b2c3", (macro.evaluate(EvalContext()) as StringValue).value)
        assertThrows(IllegalArgumentException::class.java) { macro.evaluate(EvalContext(), StringValue("x")) }
    }

    @Test
    fun serviceProxyTransactsItsCallsOnTheBinder() {
        val descriptor = "com.google.android.gms.tagmanager.internal.ITagManagerService"
        val calls = ArrayList<String>()
        val callbackBinder = Binder()
        // Checks the interface token, then decodes each call by its transaction code.
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface(descriptor)
                calls += when (code) {
                    // The identity check confirms the proxy passes the callback's own binder.
                    2 -> "2 ${data.readString()} ${data.readString()} ${data.readString()} ${data.readStrongBinder() === callbackBinder}"
                    // Code 101 writes 1 before a present bundle, then the bundle, a string, a long
                    // and the boolean as an int.
                    101 -> "101 ${data.readString()} " + (if (data.readInt() == 1) Bundle.CREATOR.createFromParcel(data).getString("item") else null) +
                        " ${data.readString()} ${data.readLong()} ${data.readInt()}"
                    else -> "$code"
                }
                // Every transaction gets an empty success reply so the proxy's exception check
                // passes.
                reply!!.writeNoException()
                return true
            }
        }
        val proxy = TagManagerServiceProxy(service)
        proxy.initialize("GTM-1", "env", "extra", object : ResultCallback {
            override fun asBinder(): IBinder = callbackBinder
        })
        proxy.pushEvent("purchase", Bundle().apply { putString("item", "shoe") }, "app", 42L, true)
        proxy.requestRefresh()
        proxy.requestPreview()
        assertEquals(listOf("2 GTM-1 env null true", "101 purchase shoe app 42 1", "102", "3"), calls)
    }

    @Test
    fun ecommerceDataMergesAndBuildsTheHitMap() {
        fun item(id: String) = ImpressionItem().apply { fields["id"] = id }
        val data = EcommerceData()
        data.products.add(item("P1"))
        data.impressions["search"] = arrayListOf(item("I1"), null)
        data.impressions[null] = arrayListOf(item("I2"))
        data.impressions["empty"] = arrayListOf<ImpressionItem?>(null)
        val hit = EcommerceData()
        hit.promotions.add("summer")
        // Null items are dropped, a list left empty by that is omitted, the null name prints as an
        // empty key, and data keeps its one product.
        data.mergeInto(hit)
        assertEquals(1, data.products.size)
        assertEquals("impressions={=[{id=I2}], search=[{id=I1}]}, products=[{id=P1}], promotions=[summer]", hit.toString())
        assertEquals("", EcommerceData().toString())
    }

    @Test
    fun appUtilsHelpers() {
        // Tags are lower-cased language-country; an empty language or a null locale gives null.
        assertEquals("en-us", AppUtils.localeToTag(Locale("EN", "US")))
        assertEquals("tr", AppUtils.localeToTag(Locale("tr")))
        assertNull(AppUtils.localeToTag(Locale("")))
        assertNull(AppUtils.localeToTag(null))

        val params = hashMapOf<String, String?>("cid" to null)
        // Only a non-null value under an absent key is added: cid exists even as null and uid's
        // value is null, so only tid goes in.
        AppUtils.putIfAbsentNonNull(params, "cid", "new")
        AppUtils.putIfAbsentNonNull(params, "tid", "UA-1")
        AppUtils.putIfAbsentNonNull(params, "uid", null)
        assertEquals(mapOf("cid" to null, "tid" to "UA-1"), params)

        val receiver = ActivityInfo().apply {
            packageName = context.packageName
            name = "app.macros.CampaignReceiver"
            enabled = true
            exported = false
        }
        shadowOf(context.packageManager).addOrUpdateReceiver(receiver)
        assertTrue(AppUtils.isReceiverEnabled(context, receiver.name, false))
        assertFalse(AppUtils.isReceiverEnabled(context, receiver.name, true))
        assertFalse(AppUtils.isReceiverEnabled(context, "app.macros.Missing", false))

        // A null seed hashes to 1: only a distribution below 0.01 % puts 1 at or above its threshold.
        assertTrue(AppUtils.isSampledIn(0.005, null))
        assertFalse(AppUtils.isSampledIn(50.0, null))
        assertFalse(AppUtils.isSampledIn(100.0, "seed"))
        assertFalse(AppUtils.isSampledIn(0.0, "seed"))
        // "user" hashes to 219873309, so 3309 meets a threshold of 3300 and misses 3310.
        assertTrue(AppUtils.isSampledIn(33.0, "user"))
        assertFalse(AppUtils.isSampledIn(33.1, "user"))
    }
}
