package tracking

/** Held by SessionTrackerImpl. */
class SessionClock

class SessionCounter
