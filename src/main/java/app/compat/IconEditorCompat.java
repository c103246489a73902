/*
 * Two unrelated one-call wrappers: one builds an adaptive icon from a content URI, the other gives
 * an editor its surrounding text.
 */
package app.compat;

import android.graphics.drawable.Icon;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;

public final class IconEditorCompat {
    public static Icon createAdaptiveIcon(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    public static void setSurroundingSubText(EditorInfo editorInfo, CharSequence subText) {
        // Start offset 0 places subText at the very beginning of the editor's text.
        editorInfo.setInitialSurroundingSubText(subText, 0);
    }
}
