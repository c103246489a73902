package app.auth

import app.auth2.SessionManager
import app.network.ApiModule
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import notify.BaseUrls
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.closeQuietly
import org.koin.core.component.KoinComponent
import java.util.concurrent.ConcurrentLinkedQueue

class AuthorizationInterceptor : Interceptor, KoinComponent {

    var refreshCallback: (() -> Unit)? = null
    /**
     * Each entry pairs a request that got a 401 with the waiter its blocked caller is waiting on.
     */
    val pendingRequests = ConcurrentLinkedQueue<Pair<Request, CompletableDeferred<Response>>>()
    var pendingResponse: Deferred<Response>? = null

    /**
     * A request that fails with an exception is answered with a synthetic 500; only a replay that
     * fails hands its exception to the waiting caller.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()

        val path = originRequest.url.encodedPath
        val response: Response = try {
            chain.proceed(originRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return Response.Builder()
            .request(originRequest)
            .protocol(Protocol.HTTP_1_1)
            .code(500)
            .message("Internal Server Error")
            .body("Internal Server Error".toResponseBody("text/plain".toMediaTypeOrNull()))
            .build()

        // Only the first 401 for a path enters the replay flow. A repeat 401 for a path already
        // recorded falls through and is returned as is.
        if (response.code == 401 && !AuthInterceptorState.pendingRequests.contains(path)) {
            synchronized(this) {
                // A new waiter is created per call, so the contains check below only skips a pair
                // that is already queued.
                val originResponse = CompletableDeferred<Response>()
                val originData = originRequest to originResponse

                if (!pendingRequests.contains(originData)) {
                    pendingRequests.add(originData)
                }
                SessionManager.updateLoginState(false)
                AuthInterceptorState.pendingRequests.add(path)
                // Yenileme yapmadan, isteğin yeniden gönderilmesini bekle
                if (!SessionManager.getIsMember() && path !in AuthInterceptorState.tokenEndpointPaths) {
                    response.body?.closeQuietly()
                    return runBlocking {
                        originResponse.await()
                    }
                }
                // Belirteci yenile ve bekleyen istekleri yeniden gönder
                if (path !in AuthInterceptorState.noAuthPaths && !AuthInterceptorState.refreshing) {
                    // Closed first: the replays go through this call's chain.
                    response.body?.closeQuietly()
                    AuthInterceptorState.refreshing = true
                    refreshAndReplay(response, chain)
                    return runBlocking {
                        originResponse.await()
                    }
                }
                // Returned as it came, so its request leaves the queue.
                pendingRequests.remove(originData)
            }
        }
        // Any non-401 response marks the user logged in and forgets every path recorded by earlier
        // 401s.
        if (response.code != 401) {
            // 401 dışındaki tüm durum kodları
            SessionManager.updateLoginState(true)
            AuthInterceptorState.pendingRequests.clear()
        }
        return response
    }


    /**
     * Runs synchronously on the caller's thread. With no access or refresh token it first tries
     * refreshCallback and replays only if that leaves the session authorized.
     */
    private fun refreshAndReplay(response: Response, chain: Interceptor.Chain) {
        val currentToken = SessionManager.getAccessToken()
        if (currentToken.isNullOrEmpty() || SessionManager.getRefreshToken().isEmpty()) {
            refreshCallback?.invoke()
            if (SessionManager.isAuthorized()) {
                replayPending(chain)
                return
            }
        }

        val tokenApi = ApiModule.tokenApi.value
        val refreshResponse = try {
            tokenApi.refreshToken(
                accessToken = BaseUrls.getClientId(),
                grantType = "refresh_token",
                refreshToken = SessionManager.getRefreshToken(),
            )
                .execute()
        } catch (e: Exception) {
            // A refresh that could not run (a network error) leaves the session as it is; the
            // queued requests are replayed as they stand, and a later 401 can refresh again.
            e.printStackTrace()
            AuthInterceptorState.refreshing = false
            replayPending(chain)
            return
        }

        val supplyResponse = refreshResponse.body()
        // Reset before the outcome is handled, so a later 401 can start a new refresh whether or
        // not this one succeeded.
        AuthInterceptorState.refreshing = false

        if (refreshResponse.isSuccessful) {
            var retryRequest: Boolean = false
            SessionManager.updateLoginState(true)
            if (supplyResponse != null && supplyResponse.success) {
                val accessToken = supplyResponse.data?.accessToken
                val refreshToken = supplyResponse.data?.refreshToken
                // Yeni belirteçleri sakla
                SessionManager.saveSession(accessToken, refreshToken)
                // Queued requests are replayed only when a non-empty access token came back.
                if (accessToken.isNullOrEmpty().not()) {
                    retryRequest = true
                }
            } else {
                refreshCallback?.invoke()
                if (SessionManager.isAuthorized())
                    retryRequest = true
            }
            if (retryRequest) {
                response.close()
            }
            // Without a usable token the queued requests are replayed as they stand, so their
            // callers get the server's answer instead of waiting.
            replayPending(chain)
        } else {
            BaseUrls.moduleListener?.logout()
            replayPending(chain)
        }
    }

    private fun replayPending(chain: Interceptor.Chain) {
        // Drains the whole queue, including requests queued by other callers. A replay that
        // throws hands the exception to its waiter, and the drain goes on.
        while (pendingRequests.isNotEmpty()) {
            try {
                runBlocking {
                    with(PendingRequestReplay(this@AuthorizationInterceptor, chain)) {
                        replay()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
