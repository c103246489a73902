package w5

import android.net.Uri
import androidx.core.net.toUri
import app.imageloader.k_2

class StringUriLoader : ModelLoader<String, Uri> {
    override fun load(model: String, requestContext: k_2): Uri {
        // toUri parses without validating, so a malformed string still yields a Uri.
        return model.toUri()
    }
}
