/*
 * Gson type token that captures the String type for deserialising.
 */
package app.prefs

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<String>()
