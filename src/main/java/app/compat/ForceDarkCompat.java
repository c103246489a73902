/*
 * Turns off the platform's automatic force-dark recoloring for one given view.
 */
package app.compat;

import android.view.View;

public final class ForceDarkCompat {
    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }
}
