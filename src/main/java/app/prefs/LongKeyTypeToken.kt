/*
 * Gson type token capturing Long, for reading typed values back.
 */
package app.prefs

import com.google.gson.reflect.TypeToken

class LongKeyTypeToken : TypeToken<Long>()
