/*
 * Holds state shared by the interceptors: paths that already got a 401, paths exempt from token
 * refresh, and a refresh-in-progress flag.
 */
package app.auth

object AuthInterceptorState {
    val pendingRequests = java.util.concurrent.CopyOnWriteArrayList<String>()
    val noAuthPaths = arrayListOf("/basket/items/count", "/connect/token")
    val tokenEndpointPaths = arrayListOf("/connect/token")

    var refreshing = false
}
