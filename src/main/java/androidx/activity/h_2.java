/*
 * Static helpers. One computes an image Size for a view from its layout params, measured size and
 * optional padding, and returns null when either side cannot be resolved yet. The others join
 * strings through a StringBuilder and map small int codes to names.
 */
package androidx.activity;

import android.view.ViewGroup;

import app.size.Size;
import app.size.ViewSizeSource;
import coil.size.Dimension;

public final class h_2 {

    // Resolves a view's size from its layout params, measured size and optional padding
    public static Size resolveViewSize(ViewSizeSource<?> source) {
        ViewGroup.LayoutParams layoutParams = source.getView().getLayoutParams();

        Dimension widthDim;
        // Missing layout params count as -1 (MATCH_PARENT), so the measured width is used.
        int paramWidth = layoutParams != null ? layoutParams.width : -1;
        int actualWidth = source.getView().getWidth();
        int paddingHorizontal = 0;

        if (source.getUsePadding()) {
            int left = source.getView().getPaddingLeft();
            int right = source.getView().getPaddingRight();
            paddingHorizontal = left + right;
        }

        // WRAP_CONTENT (-2) gives an undefined dimension, leaving this axis unbounded; padding
        // plays no part in that case.
        if (paramWidth == -2) {
            widthDim = Dimension.Undefined.INSTANCE;
        } else {
            // An explicit width wins once padding is removed; for example, width 300 with padding
            // 16 + 16 gives Pixels(268). MATCH_PARENT, or a width no larger than the padding,
            // falls through to the measured width.
            int correctedWidth = paramWidth - paddingHorizontal;
            if (correctedWidth > 0) {
                widthDim = new Dimension.Pixels(correctedWidth);
            } else {
                int fallbackWidth = actualWidth - paddingHorizontal;
                // If the measured width minus padding is also not positive, as for a view not yet
                // laid out with width 0, the dimension stays null.
                if (fallbackWidth > 0) {
                    widthDim = new Dimension.Pixels(fallbackWidth);
                } else {
                    widthDim = null;
                }
            }
        }

        // Returns before any height work, so an unresolved width alone makes the whole size null.
        if (widthDim == null) return null;

        ViewGroup.LayoutParams layoutParams2 = source.getView().getLayoutParams();
        int paramHeight = layoutParams2 != null ? layoutParams2.height : -1;
        int actualHeight = source.getView().getHeight();
        int paddingVertical = 0;

        if (source.getUsePadding()) {
            int top = source.getView().getPaddingTop();
            int bottom = source.getView().getPaddingBottom();
            paddingVertical = top + bottom;
        }

        Dimension heightDim;
        // Height follows the same rules as width, using top and bottom padding: WRAP_CONTENT is
        // undefined, then the explicit height, then the measured height, else null.
        if (paramHeight == -2) {
            heightDim = Dimension.Undefined.INSTANCE;
        } else {
            int correctedHeight = paramHeight - paddingVertical;
            if (correctedHeight > 0) {
                heightDim = new Dimension.Pixels(correctedHeight);
            } else {
                int fallbackHeight = actualHeight - paddingVertical;
                if (fallbackHeight > 0) {
                    heightDim = new Dimension.Pixels(fallbackHeight);
                } else {
                    heightDim = null;
                }
            }
        }

        if (heightDim == null) return null;

        return new Size(widthDim, heightDim);
    }

    /**
     * Appends both strings to the given builder and returns its whole content, including anything
     * the builder held before.
     */
    public static String c(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String d(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    /**
     * Starts a new builder holding a then b and returns it, so callers can keep appending.
     */
    public static StringBuilder e(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }

    /**
     * Only 1 and 2 have names; any other value throws a NullPointerException.
     */
    public static String b(int value) {
        if (value == 1) {
            return "BASE";
        }
        if (value == 2) {
            return "REALTIME";
        }
        throw null;
    }

    /**
     * Names the codes 1 to 4 in order; any other value throws a NullPointerException.
     */
    public static String f(int value) {
        if (value == 1) {
            return "MEMORY_CACHE";
        }
        if (value == 2) {
            return "MEMORY";
        }
        if (value == 3) {
            return "DISK";
        }
        if (value == 4) {
            return "NETWORK";
        }
        throw null;
    }
}
