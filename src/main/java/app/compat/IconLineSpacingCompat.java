/*
 * Reads an Icon's type constant, and switches whether a StaticLayout builder takes line spacing
 * from fallback fonts.
 */
package app.compat;

import android.graphics.drawable.Icon;
import android.text.StaticLayout;

public final class IconLineSpacingCompat {
    public static int getIconType(Icon icon) {
        return icon.getType();
    }

    public static void applyLineSpacingFallbacks(
            StaticLayout.Builder builder,
            boolean useTypefaceLineSpacingFallbacks
    ) {
        builder.setUseLineSpacingFromFallbacks(useTypefaceLineSpacingFallbacks);
    }
}
