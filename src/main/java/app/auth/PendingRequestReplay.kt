package app.auth

import app.auth2.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import okhttp3.Interceptor

/**
 * Bekleyen bir isteği güncel erişim belirteciyle yeniden gönderir ve
 * isteğin bekleyen yanıtını bu yanıtla tamamlar.
 */
internal class PendingRequestReplay(
    private val interceptor: AuthorizationInterceptor,
    private val chain: Interceptor.Chain
) {
    /**
     * Takes the oldest queued request, resends it with the current access token and completes its
     * waiter. Returns null when the queue is empty, otherwise whether this call completed the
     * waiter (false if it was already completed).
     */
    suspend fun CoroutineScope.replay(): Boolean? {
        val rawData = interceptor.pendingRequests.poll() ?: return null
        val request = rawData.first
        val deferred = rawData.second

        val requestBuilder = request.newBuilder()
        val token = SessionManager.getAccessToken()
        requestBuilder.header("Authorization", "Bearer $token")

        interceptor.pendingResponse = async {
            // The waiter gets a copy of the body, read in full, and the call's own response is
            // closed, so the next replay can go through the same chain without closing this one.
            chain.proceed(requestBuilder.build()).use { it.newBuilder().body(it.peekBody(Long.MAX_VALUE)).build() }
        }
        // Each call awaits its own send, so replays run one at a time; a send that throws hands
        // its exception to the waiter.
        return try {
            deferred.complete(interceptor.pendingResponse!!.await())
        } catch (e: Exception) {
            deferred.completeExceptionally(e)
        }
    }
}
