package app.session

import app.mvp.Presenter

/**
 * Tracks app session times: when the session starts, the last visit,
 * and how long the session lasted.
 */
interface SessionTracker : Presenter<Any> {

    /** Clears the stored timestamps and reads the last saved session duration. */
    fun loadLastSessionDuration()

    /** Records the moment the session started. */
    fun markSessionStart()

    /** Records the moment of the last visit. */
    fun markVisitTime()

    /** Stores the time elapsed since the session start. */
    fun recordSessionDuration()

    /** Clears the stored timestamps when no last session start time is recorded. */
    fun clearStaleSession()
}
