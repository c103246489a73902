/*
 * Retrofit interface fetching, as a suspending call, the list of in-app messages from a path built
 * from the account and app ids.
 */
package app.api

import app.inappmessage.InAppMessage
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface CampaignApi {

    @Headers(
        "CONNECT_TIMEOUT:5000",
        "READ_TIMEOUT:5000",
        "WRITE_TIMEOUT:5000"
    )
    @GET("{accountId}/{appId}/campaign.json")
    suspend fun fetchCampaigns(
        @Path("accountId") accountId: String,
        @Path("appId") appId: String
    ): List<InAppMessage>

}
