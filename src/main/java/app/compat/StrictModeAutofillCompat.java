/*
 * Adds unbuffered-I/O detection to a StrictMode thread policy builder and sets autofill hints on a
 * view structure.
 */
package app.compat;

import android.os.StrictMode;
import android.view.ViewStructure;

public final class StrictModeAutofillCompat {
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void applyAutofillHints(ViewStructure structure, String[] hints) {
        structure.setAutofillHints(hints);
    }
}
