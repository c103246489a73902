/*
 * Editor action that stores any value as its Gson JSON text under one key.
 */
package app.prefs

import android.content.SharedPreferences
import app.json.GsonProvider

class PutJsonAction(
    private val value: Any?,
    private val keyName: String
) : (SharedPreferences.Editor) -> Unit {

    override fun invoke(editor: SharedPreferences.Editor) {
        // If serialisation throws, the error is printed and an empty string is stored instead.
        val jsonValue = try {
            GsonProvider.getGson().toJson(value)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        } catch (ex: Throwable) {
            ex.printStackTrace()
            ""
        }

        editor.putString(keyName, jsonValue)
    }
}
