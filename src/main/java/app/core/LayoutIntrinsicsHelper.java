package app.core;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import v.p1_2;

public final class LayoutIntrinsicsHelper implements uc.e_2 {
    public static v.s_2 interpolateThree(
            p1_2 interpolator,
            v.s_2 from,
            v.s_2 to,
            v.s_2 target
    ) {
        // The result of b is passed as the first argument to g, so b always runs first, on the
        // same three vectors.
        return interpolator.g(
                interpolator.b(from, to, target),
                from,
                to,
                target
        );
    }

    public static int maxIntrinsicWidth(
            q1.s_2 intrinsicMeasurable,
            q1.l_2 intrinsicAlignment,
            q1.k_2 intrinsicCache,
            int height
    ) {
        // The four intrinsic helpers differ only in the two ints given to q1.g0_2, the argument
        // order and last value given to n2.b_2.b, and whether a() or b() is read. Change them
        // together.
        q1.g0_2 cachedInstance = new q1.g0_2(intrinsicCache, 2, 2);
        long constraints = n2.b_2.b(height, 0, 13);
        return intrinsicMeasurable.j(
                new q1.m_2(intrinsicAlignment, intrinsicAlignment.getLayoutDirection()),
                cachedInstance,
                constraints
        ).a();
    }

    public static int minIntrinsicHeight(
            q1.s_2 intrinsicMeasurable,
            q1.l_2 intrinsicAlignment,
            q1.k_2 intrinsicCache,
            int width
    ) {
        q1.g0_2 cachedInstance = new q1.g0_2(intrinsicCache, 2, 1);
        long constraints = n2.b_2.b(0, width, 7);
        return intrinsicMeasurable.j(
                new q1.m_2(intrinsicAlignment, intrinsicAlignment.getLayoutDirection()),
                cachedInstance,
                constraints
        ).b();
    }

    public static int maxIntrinsicHeight(
            q1.s_2 intrinsicMeasurable,
            q1.l_2 intrinsicAlignment,
            q1.k_2 intrinsicCache,
            int width
    ) {
        q1.g0_2 cachedInstance = new q1.g0_2(intrinsicCache, 1, 2);
        long constraints = n2.b_2.b(width, 0, 13);
        return intrinsicMeasurable.j(
                new q1.m_2(intrinsicAlignment, intrinsicAlignment.getLayoutDirection()),
                cachedInstance,
                constraints
        ).a();
    }

    public static int minIntrinsicWidth(
            q1.s_2 intrinsicMeasurable,
            q1.l_2 intrinsicAlignment,
            q1.k_2 intrinsicCache,
            int height
    ) {
        q1.g0_2 cachedInstance = new q1.g0_2(intrinsicCache, 1, 1);
        long constraints = n2.b_2.b(0, height, 7);
        return intrinsicMeasurable.j(
                new q1.m_2(intrinsicAlignment, intrinsicAlignment.getLayoutDirection()),
                cachedInstance,
                constraints
        ).b();
    }

    public static String concatThree(String first, String second, String third) {
        // Java string concatenation turns a null argument into the text "null".
        return first + second + third;
    }

    public static String appendIndexed(StringBuilder builder, int index, char value) {
        // The builder is changed in place. The index is written as decimal digits before the char,
        // so 3 and 'x' append "3x". The whole builder content is returned.
        builder.append(index).append(value);
        return builder.toString();
    }

    public static String orientationName(int orientation) {
        if (orientation == 1) {
            return "Horizontal";
        }
        // Any other orientation returns the text "null", not a null reference.
        return orientation == 2 ? "Vertical" : "null";
    }

    @Override
    public Object c(uc.w_2 container) {
        return FirebaseInstallationsRegistrar.a(container);
    }
}
