/*
 * Reads the autofill id already held by a view structure and returns it unchanged.
 */
package app.compat;

import android.view.ViewStructure;
import android.view.autofill.AutofillId;

public final class AutofillIdCompat {
    public static AutofillId readAutofillId(ViewStructure structure) {
        return structure.getAutofillId();
    }
}
