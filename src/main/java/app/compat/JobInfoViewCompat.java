/*
 * Sets a job's battery-not-low requirement on a JobInfo builder and marks a view as important for
 * autofill.
 */
package app.compat;

import android.app.job.JobInfo;
import android.view.View;

public final class JobInfoViewCompat {
    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresBatteryNotLow(value);
    }

    public static void markImportantForAutofill(View view) {
        // This view is always offered to autofill.
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
