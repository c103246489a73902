/*
 * Gson type token capturing List<Any>, for deserialising untyped JSON arrays.
 */
package app.prefs

import com.google.gson.reflect.TypeToken

class ObjectListTypeToken : TypeToken<List<Any>>()
