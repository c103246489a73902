package api.subscription

import app.subscription.Subscription
import retrofit2.Response as b0_2
import retrofit2.http.Body as a_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2

interface SubscriptionApi {


    //Subscription
    @k_2(
        "CONNECT_TIMEOUT:15000",
        "READ_TIMEOUT:15000",
        "WRITE_TIMEOUT:15000"
    )
    @o_2(
        value = "/api/device/subscription"
    )
    /**
     * All three timeouts use the same 15000 value for this call only. The result carries Unit, so
     * callers look only at its status.
     */
    suspend fun postDeviceSubscription(
        @a_2 subscription: Subscription
    ): b0_2<Unit>

}
