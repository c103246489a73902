package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.List;

public final class CompositeTransportHelper implements e1.i_2, q9.s_2.a_2, dd.a_2.a_3 {
    public static q1.d0_2 measureWithConstraints(
            q1.e0_2 measureScope,
            int width,
            int height,
            wi.l_2 layoutBlock
    ) {
        return measureScope.Z0(width, height, ki.t_2.a, layoutBlock);
    }

    @Override
    public Object a(JsonReader reader) throws IOException {
        // touches the static field; the value itself is not used
        nd.d_2 builder = dd.a_2.a;
        String filename = null;
        byte[] contents = null;
        reader.beginObject();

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
                    // Flag 2 is Base64.NO_WRAP, so the contents string is decoded as a single line
                    // with no line breaks.
                    contents = Base64.decode(reader.nextString(), 2);
                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }

        reader.endObject();

        // Presence is checked only after the whole object is read, so an object lacking either key
        // fails here instead of yielding a partial result.
        String missing = filename == null ? " filename" : "";
        if (contents == null) {
            missing = androidx.fragment.app.d1_2.e(missing, " contents");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(
                    androidx.fragment.app.d1_2.e("Missing required properties:", missing)
            );
        }

        return new cd.g_2(filename, contents);
    }

    @Override
    public Object apply(Object source) {
        SQLiteDatabase database = (SQLiteDatabase) source;
        // touches the static field; the value itself is not used
        g9.b_2 ignored = q9.s_2.f;
        // The join keeps only transport contexts that have at least one event, and distinct lists
        // each such context once however many events it has.
        return (List) q9.s_2.s(
                database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]
                ),
                new f0.m0_2()
        );
    }

    @Override
    public double d(double value) {
        // This is the sRGB-style encoding: 1.055·x^(1/2.4) − 0.055 above 0.0031308, and 12.92·x
        // below it. For example 1.0 gives 1.0 and 0.001 gives 0.01292. Negative inputs are
        // mirrored by copySign.
        double magnitude = value < 0.0 ? -value : value;
        double encoded = magnitude >= 0.0031308049535603718
                ? (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                : magnitude / 0.07739938080495357;
        return Math.copySign(encoded, value);
    }

    public static String sizeModeName(int mode) {
        if (mode == 1) {
            return "Wrap";
        }
        // Any other mode returns the text "null", not a null reference.
        return mode == 2 ? "Expand" : "null";
    }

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
        // Any other state returns the text "null", not a null reference.
        return state == 5 ? "Idle" : "null";
    }
}
