// Stand-in for the analytics runtime's hit data base (no registry serves it): merging and the
// text form of a hit's map.
package analytics;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class MergeableData {
    public abstract void mergeInto(MergeableData other);

    /**
     * "key=value" pairs sorted by key, null values left out; a nested map (depth above 0) stands in
     * braces and a list in brackets.
     */
    public static String formatMap(int depth, Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Object, Object> entry : new TreeMap<Object, Object>(map).entrySet()) {
            if (entry.getValue() != null) {
                sb.append(sb.length() > 0 ? ", " : "").append(entry.getKey()).append('=');
                sb.append(format(depth + 1, entry.getValue()));
            }
        }
        return depth == 0 ? sb.toString() : "{" + sb + "}";
    }

    private static String format(int depth, Object value) {
        if (value instanceof Map) {
            return formatMap(depth, (Map<?, ?>) value);
        } else if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object element : (List<?>) value) {
                sb.append(sb.length() > 1 ? ", " : "").append(format(depth + 1, element));
            }
            return sb.append(']').toString();
        }
        return String.valueOf(value);
    }
}
