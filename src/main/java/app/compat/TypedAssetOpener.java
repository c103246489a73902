/*
 * Opens a content URI as an asset file descriptor, asking the provider for any image type.
 */
package app.compat;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public final class TypedAssetOpener {
    public static AssetFileDescriptor openTypedAssetFile(
            ContentResolver contentResolver,
            Uri uri,
            Bundle opts
    ) throws FileNotFoundException {
        // With no cancellation signal the open cannot be cancelled; FileNotFoundException from the
        // resolver reaches the caller.
        return contentResolver.openTypedAssetFile(uri, "image/*", opts, null);
    }
}
