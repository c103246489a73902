/*
 * Builds the constraints tracker's log tag through WorkManager's Logger.tagWithPrefix.
 */
package work.constraints

import androidx.work.Logger

internal val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
