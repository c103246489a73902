/*
 * Retrofit interface that reports one in-app event as a GET with query parameters and returns only
 * the raw response.
 */
package app.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface InAppApi {

    @Headers(
        "CONNECT_TIMEOUT:5000",
        "READ_TIMEOUT:5000",
        "WRITE_TIMEOUT:5000"
    )
    /**
     * The session id is nullable, and Retrofit leaves a null query parameter out of the URL.
     */
    @GET("/realtime-inapp/event")
    suspend fun sendInAppEvent(
        @Query("accid") accid: String,
        @Query("eventtype") eventType: String,
        @Query("ckey") ckey: String,
        @Query("did") did: String,
        @Query("appid") appId: String,
        @Query("session_id") sessionId: String?
    ): Response<Unit>
}
