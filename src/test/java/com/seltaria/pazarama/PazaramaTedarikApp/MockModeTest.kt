package com.seltaria.pazarama.PazaramaTedarikApp

import app.network.ApiModule
import notify.BaseUrls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * In mock mode the token calls are answered from the app's assets. ApiModule reads the
 * mode once, when it builds its token client, as at the app's start: so this class runs in a
 * sandbox of its own (its own instrumented package), where ApiModule is new.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.network"])
class MockModeTest {
    private val server = AppStart.server { }

    @After
    fun tearDown() {
        server.stop()
        BaseUrls.isMockEnabled = false
        stopKoin()
    }

    @Test
    fun mockMode_answersTheTokenCallsFromTheAssets() {
        BaseUrls.isMockEnabled = true
        val answer = ApiModule.tokenApi.value.refreshToken(BaseUrls.clientKey(), "refresh_token", "any").execute().body()!!
        assertEquals(true, answer.success)
        assertEquals("mock-access-token", answer.data!!.accessToken)
        assertEquals(emptyList<StubServer.Request>(), server.received())
    }
}
