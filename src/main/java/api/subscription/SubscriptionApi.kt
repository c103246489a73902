/*
 * Declares the Retrofit endpoint that posts a device subscription as a JSON body. The call
 * suspends, and it returns the raw Response with no body.
 */
package api.subscription

import app.subscription.Subscription
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SubscriptionApi {


    //Subscription
    @Headers(
        "CONNECT_TIMEOUT:15000",
        "READ_TIMEOUT:15000",
        "WRITE_TIMEOUT:15000"
    )
    @POST(
        value = "/api/device/subscription"
    )
    /**
     * Callers must check the Response status themselves, because a Unit body carries nothing.
     */
    suspend fun postDeviceSubscription(
        @Body subscription: Subscription
    ): Response<Unit>

}
