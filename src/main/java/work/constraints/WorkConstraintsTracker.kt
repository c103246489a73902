package work.constraints

import b5.j_2

/**
 * Log tag for the constraints tracker, computed once when this file's top-level values are
 * initialized.
 */
internal val TAG: String = j_2.f("WorkConstraintsTracker")
