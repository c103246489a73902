/*
 * Sets a job's storage-not-low requirement and attaches an autofill id, with its flags, to a view
 * structure; the two calls share no state.
 */
package app.compat;

import android.app.job.JobInfo;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;

public final class StorageAutofillCompat {
    public static void requireStorageNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresStorageNotLow(value);
    }

    public static void attachAutofillId(ViewStructure structure, AutofillId autofillId, int flags) {
        structure.setAutofillId(autofillId, flags);
    }
}
