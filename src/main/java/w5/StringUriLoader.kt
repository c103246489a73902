/*
 * Parses the string with toUri; malformed text still yields a Uri, since nothing checks it.
 */
package w5

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

class StringUriLoader : ModelLoader<String, Uri> {
    override fun load(model: String, requestContext: Options): Uri {
        return model.toUri()
    }
}
