/*
 * Retrofit endpoint that posts an EventRequest to /api/event with three timeout headers; HTTP
 * errors come back in the Response rather than as exceptions.
 */
package w7

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import x7.EventRequest

interface EventApi {

    @Headers(
        "CONNECT_TIMEOUT:15000",
        "READ_TIMEOUT:15000",
        "WRITE_TIMEOUT:15000"
    )
    @POST("/api/event")
    suspend fun postEvent(@Body req: EventRequest): Response<Unit>
}
