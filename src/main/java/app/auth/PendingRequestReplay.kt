package app.auth

import app.auth2.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import okhttp3.Interceptor
import okhttp3.internal.closeQuietly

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

        val resp = interceptor.pendingResponse
        // The previous replay's response is awaited and its body closed only while the session is
        // authorized; it is replaced just below either way. Each waiter gets a copy of its body,
        // read in full, so closing it takes nothing from that waiter.
        if (resp != null && SessionManager.isAuthorized()) {
            runCatching { resp.await() }.getOrNull()?.body?.closeQuietly()  // önceki yanıtın gövdesini temizle
        }

        interceptor.pendingResponse = async {
            // The call's own response is closed, so the next replay can go through the same chain.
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
