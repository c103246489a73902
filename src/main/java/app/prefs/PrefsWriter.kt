/*
 * Writes single values into SharedPreferences, picking the typed editor call from the value's
 * runtime type. putValue dispatches on type and hands each write to editPreferences, which opens
 * an editor, runs the action, then applies or commits. Any failure during a write is printed and
 * swallowed, so putValue callers never see an exception.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences
import java.util.Date

object PrefsWriter {
    @SuppressLint("ApplySharedPref")
    fun SharedPreferences.editPreferences(
        commit: Boolean = false,
        action: (SharedPreferences.Editor) -> Unit
    ) {
        val editor = this.edit()
        action.invoke(editor)

        // commit writes synchronously and its success flag is discarded; apply updates memory at
        // once and writes to disk in the background.
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /** The form the SDK's callers use: PrefsWriter.putValue(preferences, key, value). */
    @JvmName("putValueInto") fun putValue(preferences: SharedPreferences, key: Any, value: Any?) = preferences.putValue(key, value)

    fun SharedPreferences.putValue(key: Any, value: Any?) {
        try {
            val keyName = key.toString()

            when (value) {
                // A null value is written as a null string, which SharedPreferences treats as
                // removing the key.
                null -> {
                    editPreferences { it.putString(keyName, null) }
                }

                is String -> {
                    editPreferences { it.putString(keyName, value) }
                }

                is Int -> {
                    editPreferences { it.putInt(keyName, value) }
                }

                is Boolean -> {
                    editPreferences { it.putBoolean(keyName, value) }
                }

                is Float -> {
                    editPreferences { it.putFloat(keyName, value) }
                }

                is Long -> {
                    editPreferences { it.putLong(keyName, value) }
                }

                is Date -> {
                    // Stored as epoch milliseconds, so reading back means getLong and wrapping it
                    // in Date.
                    editPreferences { it.putLong(keyName, value.time) }
                }

                else -> {
                    // Any other type, Double and collections included, is stored as JSON text.
                    this.editPreferences(action = PutJsonAction(value, keyName))
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
