/*
 * Maps an absolute file path, given as a file URI or as a scheme-less URI, to a File; every other
 * URI gives null.
 */
package w5

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import coil.request.Options

/** Loads a [Uri] with a file scheme into a [File]. */
class UriToFileLoader : ModelLoader<Uri, File?> {
    override fun load(model: Uri, requestContext: Options): File? {
        val uri = model

        // Passes only when the scheme is null or file, the path starts with '/', and it is not a
        // file URI whose last segment is android_asset; the empty-path check runs first and guards
        // path!![0].
        return if (
            !(
                (uri.scheme == ContentResolver.SCHEME_FILE && uri.pathSegments.lastOrNull() == "android_asset") ||
                    !(
                        (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) &&
                            !uri.path.isNullOrEmpty() &&
                            uri.path!![0] == '/' &&
                            uri.pathSegments.lastOrNull() != null
                        )
                )
        ) {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                uri.path?.let(::File)
            } else {
                // Scheme-less case: "/data/a.png" becomes File("/data/a.png").
                File(uri.toString())
            }
        } else {
            null
        }
    }
}
