package app.json

import com.google.gson.Gson

/** The SDK's one Gson, under the names its callers use (gson(), getGson(), getJsonConfig()). */
object GsonProvider {
    @JvmField
    val gsonLazy: Lazy<Gson> = lazy { Gson() }

    @JvmStatic
    fun getGson(): Gson = gsonLazy.value

    fun gson(): Gson = getGson()

    fun getJsonConfig(): Gson = getGson()
}
