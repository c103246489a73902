package repository

import api.subscription.ApiServiceHolder
import app.network.ServiceLazy
import app.prefs.Session
import app.subscription.Subscription
import retrofit2.http.GET
import retrofit2.http.Query
import s7.SdkParameters

/** Holds the SDK's integration repository, made on first use. */
class IntegrationRepositoryHolder {
    val repository: Lazy<IntegrationRepository> = lazy { IntegrationRepository() }
}

/** The SDK's parameters for an integration key, and the device registered to a contact. */
class IntegrationRepository {
    private val api = ServiceLazy(IntegrationApi::class, 1)

    suspend fun fetch(integrationKey: String): SdkParameters = api.value.fetchParameters(integrationKey)

    /** Posts the current subscription under the account, contact key and device id. */
    suspend fun register(accountName: String, contactKey: String, deviceId: String) =
        ApiServiceHolder().service.value.postDeviceSubscription(
            (Session.getCurrentSubscription() ?: Subscription()).copy(integrationKey = accountName, contactKey = contactKey, deviceId = deviceId)
        )
}

interface IntegrationApi {
    @GET("/api/integration/parameters")
    suspend fun fetchParameters(@Query("integrationKey") integrationKey: String): SdkParameters
}
