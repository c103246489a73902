package w5

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/** Loads an `android.resource://` [Uri]. */
class AndroidResourceUriLoader : ModelLoader<Uri, Uri?> {
    override fun load(model: Uri, requestContext: Options): Uri? {
        val uri = model
        // Only android.resource URIs with a package and exactly a type and a name segment are mapped.
        if (!(uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                !uri.authority.isNullOrBlank() &&
                uri.pathSegments.size == 2)
        ) {
            return null
        }

        // The authority is non-blank after the guard, so the empty fallback is never used.
        val packageName = uri.authority ?: ""
        // getResourcesForApplication throws NameNotFoundException when the package is not
        // installed.
        val resources = requestContext.context.packageManager.getResourcesForApplication(packageName)

        val type = uri.pathSegments[0]
        val name = uri.pathSegments[1]
        // getIdentifier returns 0 when nothing matches, and check then throws
        // IllegalStateException.
        val id = resources.getIdentifier(name, type, packageName)

        check(id != 0) { "Invalid android.resource URI: $uri" }
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id".toUri()
    }
}
