package notification

/** The request codes of the push notifications whose tap NotificationNavigationDeciderActivity has routed. */
object NotificationState {
    val requestCodes: MutableCollection<Int?> = mutableSetOf()
}
