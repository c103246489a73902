/*
 * Declares two Retrofit POST calls, one taking a transaction request and one a button-click
 * request; each returns the raw Response, so callers must check its status.
 */
package w7

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import x7.ButtonClickRequest
import x7.TransactionRequest

interface MobileOpenApi {

    @Headers(
        "CONNECT_TIMEOUT:15000",
        "READ_TIMEOUT:15000",
        "WRITE_TIMEOUT:15000"
    )
    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root.
     */
    @POST("/api/transactional/mobile/open")
    suspend fun openTransactional(@Body body: TransactionRequest): retrofit2.Response<Unit>

    @Headers(
        "CONNECT_TIMEOUT:15000",
        "READ_TIMEOUT:15000",
        "WRITE_TIMEOUT:15000"
    )
    @POST("/api/mobile/open")
    suspend fun openMobile(@Body body: ButtonClickRequest): retrofit2.Response<Unit>

}
