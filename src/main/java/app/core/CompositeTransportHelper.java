/*
 * Groups unrelated helpers: a Compose layout call, a JSON parser for one crash-report file entry,
 * a database reader that lists transport contexts, a sign-preserving double curve and two
 * int-to-name lookups. parseFile reads one JSON object field by field, keeps only filename and
 * contents, and fails if either is absent. apply runs one query and hands the cursor to
 * tryWithCursor, which maps the rows through toTransportContexts and then closes the cursor. The
 * methods keep no instance state, so each call stands alone.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class CompositeTransportHelper implements DoubleFunction, Function {
    public static MeasureResult measureWithConstraints(
            MeasureScope measureScope,
            int width,
            int height,
            Function1 layoutBlock
    ) {
        // An empty alignment-line map is passed, so the result reports no alignment lines; width,
        // height and the placement block go through unchanged.
        return measureScope.layout(width, height, MapsKt.emptyMap(), layoutBlock);
    }

    /**
     * The reader must sit at the start of an object; the whole object is consumed through its
     * closing brace.
     */
    public Object parseFile(JsonReader reader) throws IOException {
        String filename = null;
        byte[] contents = null;
        reader.beginObject();

        // Fields may come in any order; a repeated field overwrites the earlier value, and
        // skipValue skips unknown fields whole, nested values included.
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "filename":
                    filename = reader.nextString();
                    if (filename == null) {
                        throw new NullPointerException("Null filename");
                    }
                    break;
                case "contents":
                    // NO_WRAP: the contents string is decoded as a single line with no line breaks.
                    contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                    // Malformed Base64 makes decode throw IllegalArgumentException before this
                    // check.
                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }

        reader.endObject();

        // Every absent field is listed: with both missing the message reads "Missing required
        // properties: filename contents".
        String missing = filename == null ? " filename" : "";
        if (contents == null) {
            missing = missing.concat(" contents");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(
                    "Missing required properties:".concat(missing)
            );
        }

        return CrashlyticsReport.FilesPayload.File.builder().setFilename(filename).setContents(contents).build();
    }

    @Override
    public Object apply(Object source) {
        SQLiteDatabase database = (SQLiteDatabase) source;
        // The join with events keeps only contexts that some event references, and DISTINCT lists
        // each such context once however many events point at it.
        return tryWithCursor(
                database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]
                ),
                CompositeTransportHelper::toTransportContexts
        );
    }

    /**
     * The finally block closes the cursor whether the function returns or throws, so callers never
     * close it themselves.
     */
    private static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Columns are read by position, so the indices must follow the SELECT order: 1 backend_name, 2
     * priority, 3 extras.
     */
    private static List<TransportContext> toTransportContexts(Cursor cursor) {
        List<TransportContext> contexts = new ArrayList<>();
        // An empty result gives an empty list.
        while (cursor.moveToNext()) {
            // A null extras column stays null instead of being decoded; other values are decoded
            // with Base64 DEFAULT.
            String extras = cursor.getString(3);
            contexts.add(TransportContext.builder()
                    .setBackendName(cursor.getString(1))
                    .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    .setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT))
                    .build());
        }
        return contexts;
    }

    @Override
    public double invoke(double value) {
        // The curve works on the magnitude and restores the sign at the end, so invoke(-x) equals
        // -invoke(x).
        double magnitude = value < 0.0 ? -value : value;
        // At or above the threshold a shifted, scaled power curve applies; below it the value is
        // only divided. Example: -0.5 has magnitude 0.5, 0.5^0.41667 ≈ 0.74915, minus 0.05213 ≈
        // 0.69702, divided by 0.94787 ≈ 0.73536, then ≈ -0.73536.
        double encoded = magnitude >= 0.0031308049535603718
                ? (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                : magnitude / 0.07739938080495357;
        // copySign also keeps the sign of -0.0.
        return Math.copySign(encoded, value);
    }

    /**
     * Only 1 and 2 have names; any other mode, 0 included, returns the text "null", not a null
     * reference.
     */
    public static String sizeModeName(int mode) {
        if (mode == 1) {
            return "Wrap";
        }
        return mode == 2 ? "Expand" : "null";
    }

    /**
     * Only 1 through 5 are named; any other state returns the text "null".
     */
    public static String layoutStateName(int state) {
        if (state == 1) {
            return "Measuring";
        }
        if (state == 2) {
            return "LookaheadMeasuring";
        }
        if (state == 3) {
            return "LayingOut";
        }
        if (state == 4) {
            return "LookaheadLayingOut";
        }
        return state == 5 ? "Idle" : "null";
    }
}
