package app.json

import com.google.gson.Gson

/** The SDK's one Gson. */
object GsonProvider {
    @JvmField
    val gsonLazy: Lazy<Gson> = lazy { Gson() }

    @JvmStatic
    fun getGson(): Gson = gsonLazy.value
}
