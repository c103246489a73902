package api.subscription

import app.subscription.Subscription
import xk.b0_2
import zk.a_2
import zk.k_2
import zk.o_2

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
