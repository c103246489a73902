/*
 * Turns a resource id into an android.resource URI under the request context's own package, or
 * returns null when that package's resources do not know the id.
 */
package w5

import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/** Loads a res id [Int] into a [Uri]. */
class ResourceIdLoader : ModelLoader<Int, Uri?> {

    override fun load(model: Int, requestContext: Options): Uri? {
        val resourceId = model
        val context = requestContext.context

        // getResourceEntryName throws NotFoundException for an unknown id, including 0, and that
        // case becomes false.
        val resourceExists = try {
            context.resources.getResourceEntryName(resourceId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }

        return if (!resourceExists) {
            null
        } else {
            "android.resource://${context.packageName}/$resourceId".toUri()
        }
    }
}
