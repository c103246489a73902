/*
 * Checks how the Retrofit instance from the Koin container turns HTTP answers into NetworkResult
 * values, and how ServiceErrorMessages words each failure. One stub route under /case/ answers
 * with the status and body named by the path's last segment. checkVersion is called with that full
 * URL, and each case is compared with its expected ApiError and message. Stopping the server at
 * the end covers a connection that cannot be made.
 */
package com.seltaria.pazarama.PazaramaTedarikApp

import app.network.MenuApi
import kotlinx.coroutines.runBlocking
import network.result.ApiError
import network.result.NetworkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import retrofit2.Retrofit
import ui.messages.ServiceErrorMessages

/** The app's Retrofit client (Koin's, without the menu client's AuthorizationInterceptor) turns each answer into Success or Failure, whose reason ServiceErrorMessages shows. */
@RunWith(RobolectricTestRunner::class)
class NetworkResultTest {
    /**
     * A name with no fixed case answers with a supply error whose messageCode is the last path
     * segment. The status is 400 when a status query is present and 200 otherwise. For example,
     * IDT47?status=400 gives status 400 and messageCode IDT47.
     */
    private val server = AppStart.server {
        it.route("GET", "/case/*") { request ->
            when (request.path.removePrefix("/case/")) {
                "ok" -> StubServer.Reply.json(200, """{"success":true,"data":{"action":0,"version":"1.0.0"}}""")
                "unauthorized" -> StubServer.Reply.json(401, "<html>denied</html>")
                "broken" -> StubServer.Reply.json(200, "not json")
                "array" -> StubServer.Reply.json(200, "[1, 2]")
                "nocode" -> StubServer.Reply.json(200, """{"success":false}""")
                "down" -> StubServer.Reply.json(503, "<html>maintenance</html>")
                else -> StubServer.Reply.json(if (request.query["status"] == null) 200 else 400,
                    """{"success":false,"messageCode":"${request.path.substringAfterLast('/')}","userMessage":"Olmadı"}""")
            }
        }
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * GlobalContext.get() needs a Koin context that was started before the call. The path goes in
     * as a full URL, so Retrofit's base URL plays no part.
     */
    private fun call(path: String) = runBlocking { GlobalContext.get().get<Retrofit>().create(MenuApi::class.java).checkVersion(server.url() + "case/" + path) }

    /**
     * The unchecked cast makes a Success in a failure case fail the test with a
     * ClassCastException.
     */
    private fun failure(path: String) = call(path) as NetworkResult.Failure<*>

    @Test
    fun answers_becomeSuccessOrFailureWithTheirReason_andTheReasonsMappedMessage() {
        assertEquals(0, (call("ok") as NetworkResult.Success).response.data?.action)
        // Each path maps to its expected error and message. For a supply error, userMessage and
        // messageCode are joined by a newline, so "Olmadı" and IDT-300 give "Olmadı\nIDT-300".
        // Bodies that cannot be read, whatever their status, share one read-failure message.
        val cases = mapOf(
            "IDT-300" to (ApiError.SupplyError(2, "Olmadı\nIDT-300") to "Olmadı\nIDT-300"),
            "CAT_226" to (ApiError.SupplyError(3, "Olmadı\nCAT_226") to "Olmadı\nCAT_226"),
            "IDT47?status=400" to (ApiError.SupplyError(1, "Olmadı\nIDT47") to "Olmadı\nIDT47"),
            "nocode" to (ApiError.Default(3) to "Sunucudan gelen veri okunamadı."),
            "array" to (ApiError.Default(3) to "Sunucudan gelen veri okunamadı."),
            "broken" to (ApiError.Default(1) to "Sunucudan gelen veri okunamadı."),
            "down" to (ApiError.Default(3, "Service Unavailable") to "Sunucudan gelen veri okunamadı."),
            "unauthorized" to (ApiError.Default(6, "Unauthorized") to "Oturumunuzun süresi doldu. Lütfen yeniden giriş yapın."),
        )
        cases.forEach { (path, expected) ->
            val failure = failure(path)
            // The path is passed as the assertion message, so a failing case names itself.
            assertEquals(path, expected.first, failure.error)
            assertEquals(path, expected.second, ServiceErrorMessages.toErrorMessage(failure))
        }
        server.stop()
        // With the server stopped, the same call cannot connect. This yields Default(4) and the
        // connection message.
        val refused = failure("ok")
        assertEquals(ApiError.Default(4), refused.error)
        assertEquals("Sunucuya bağlanılamadı. İnternet bağlantınızı kontrol edin.", ServiceErrorMessages.toErrorMessage(refused))
    }

    @Test
    fun timeoutAndUnknownReasons_showTheirMessageOrTheUnknownError() {
        // These failures are built by hand, with no request. Default(5) shows its own text when it
        // has one and the generic message otherwise, and Default(1) gives the read-failure message
        // even without text.
        assertEquals("Zaman aşımı", ServiceErrorMessages.toErrorMessage(NetworkResult.Failure(ApiError.Default(5, "Zaman aşımı"), null)))
        assertEquals("Beklenmeyen bir hata oluştu.", ServiceErrorMessages.toErrorMessage(NetworkResult.Failure(ApiError.Default(5), null)))
        assertEquals("Sunucudan gelen veri okunamadı.", ServiceErrorMessages.toErrorMessage(NetworkResult.Failure(ApiError.Default(1), null)))
    }
}
