package app.compat;

import java.util.Comparator;

public final class RangeLengthComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        ji.i_2 firstRange = (ji.i_2) first;
        ji.i_2 secondRange = (ji.i_2) second;
        // Ranges are ordered by the span b_4 minus a, shortest first. Equal spans compare as 0.
        return ((Number) firstRange.b_4).intValue()
                - ((Number) firstRange.a).intValue()
                - (((Number) secondRange.b_4).intValue()
                - ((Number) secondRange.a).intValue());
    }
}
