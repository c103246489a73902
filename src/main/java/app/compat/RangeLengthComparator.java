package app.compat;

import java.util.Comparator;

import kotlin.Pair;

public final class RangeLengthComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Pair firstRange = (Pair) first;
        Pair secondRange = (Pair) second;
        // Ranges are ordered by the span second minus first, shortest first. Equal spans compare as 0.
        return ((Number) firstRange.getSecond()).intValue()
                - ((Number) firstRange.getFirst()).intValue()
                - (((Number) secondRange.getSecond()).intValue()
                - ((Number) secondRange.getFirst()).intValue());
    }
}
