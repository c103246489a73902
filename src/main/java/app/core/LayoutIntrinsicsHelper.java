/*
 * Static helpers pass animation-velocity and intrinsic-size queries through to Compose types,
 * build small strings and map an orientation code to a name. The static methods keep no state;
 * each result comes from the given spec, modifier or arguments. create returns the
 * FirebaseInstallations instance for the FirebaseApp held in the component container.
 */
package app.core;

import com.google.firebase.FirebaseApp;

import com.google.firebase.installations.FirebaseInstallations;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedAnimationSpec;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.LayoutModifier;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LayoutIntrinsicsHelper implements ComponentFactory {
    /**
     * The play time passed is the full duration, so the result is the velocity at the moment the
     * animation finishes.
     */
    public static AnimationVector getEndVelocity(
            VectorizedAnimationSpec spec,
            AnimationVector from,
            AnimationVector to,
            AnimationVector initialVelocity
    ) {
        // The result of getDurationNanos is passed as the first argument to getVelocityFromNanos, so
        // getDurationNanos always runs first, on the same three vectors.
        return spec.getVelocityFromNanos(
                spec.getDurationNanos(from, to, initialVelocity),
                from,
                to,
                initialVelocity
        );
    }

    /**
     * Each of the four intrinsic helpers calls the LayoutModifier method of the same name; widths
     * take a fixed height and heights take a fixed width.
     */
    public static int maxIntrinsicWidth(
            LayoutModifier modifier,
            IntrinsicMeasureScope scope,
            IntrinsicMeasurable measurable,
            int height
    ) {
        return modifier.maxIntrinsicWidth(scope, measurable, height);
    }

    public static int minIntrinsicHeight(
            LayoutModifier modifier,
            IntrinsicMeasureScope scope,
            IntrinsicMeasurable measurable,
            int width
    ) {
        return modifier.minIntrinsicHeight(scope, measurable, width);
    }

    public static int maxIntrinsicHeight(
            LayoutModifier modifier,
            IntrinsicMeasureScope scope,
            IntrinsicMeasurable measurable,
            int width
    ) {
        return modifier.maxIntrinsicHeight(scope, measurable, width);
    }

    public static int minIntrinsicWidth(
            LayoutModifier modifier,
            IntrinsicMeasureScope scope,
            IntrinsicMeasurable measurable,
            int height
    ) {
        return modifier.minIntrinsicWidth(scope, measurable, height);
    }

    /**
     * A null argument shows up as the text "null": ("a", null, "b") gives "anullb".
     */
    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the caller's builder, so the text stays in it: index 3 and 'x' on an empty
     * builder give "3x", and a following call with 4 and 'y' gives "3x4y".
     */
    public static String appendIndexed(StringBuilder builder, int index, char value) {
        builder.append(index).append(value);
        return builder.toString();
    }

    /**
     * Only 1 and 2 are named; other values return the text "null".
     */
    public static String orientationName(int orientation) {
        if (orientation == 1) {
            return "Horizontal";
        }
        return orientation == 2 ? "Vertical" : "null";
    }

    @Override
    public Object create(ComponentContainer container) {
        // container.get looks up the FirebaseApp, and getInstance returns the installations
        // instance bound to that app.
        return FirebaseInstallations.getInstance(container.get(FirebaseApp.class));
    }
}
