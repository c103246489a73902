/*
 * Passes a justification mode constant unchanged to a StaticLayout builder.
 */
package app.compat;

import android.text.StaticLayout;

public final class LineJustificationCompat {
    public static void applyJustificationMode(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
