package inbox

import com.google.gson.annotations.SerializedName

/** A message of the SDK's inbox; clicked once the user opened it. */
class InboxMessage(@SerializedName("clicked") val clicked: Boolean = false)
