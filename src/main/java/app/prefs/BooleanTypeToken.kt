/*
 * Gson type token capturing Boolean, for reading typed values back.
 */
package app.prefs

import com.google.gson.reflect.TypeToken

class BooleanTypeToken : TypeToken<Boolean>()
