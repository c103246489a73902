package com.valvatix.sdk.data.remote

import com.valvatix.sdk.domain.model.HomeDetail
import com.valvatix.sdk.domain.model.SimpleUser
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The feed's data endpoints: pages of events of an interest and of products of an event, the
 * viewers of an event, and the watched events and event log that the feed reports.
 */
interface FeedApi {

    @GET("feed/interests/{interestId}/events")
    suspend fun events(@Path("interestId") interestId: Long, @Query("page") page: Int): HomeDetail

    @GET("feed/events/{eventId}/products")
    suspend fun products(@Path("eventId") eventId: Int, @Query("page") page: Int): HomeDetail

    @GET("feed/events/{eventId}/viewers")
    suspend fun viewers(@Path("eventId") eventId: Int): List<SimpleUser>

    @POST("feed/watched-events")
    suspend fun watchedEvent(@Body body: Map<String, @JvmSuppressWildcards Any>)

    @POST("feed/event-log")
    suspend fun eventLog(@Body body: Map<String, @JvmSuppressWildcards Any>)

    companion object {
        fun create(baseUrl: String): FeedApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FeedApi::class.java)
    }
}
