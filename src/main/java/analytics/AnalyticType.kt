package analytics

/**
 * The kind of an event log entry that the SDK sends for an event.
 */
enum class AnalyticType {
    PAUSE,
}
