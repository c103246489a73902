package w5

import okhttp3.HttpUrl
import coil.request.Options

class ObjectFieldLoader : ModelLoader<HttpUrl, Any?> {
    override fun load(model: HttpUrl, requestContext: Options): Any? {
        // Returns the URL as its string form.
        return model.toString()
    }
}
