// Stand-in for the analytics runtime's ecommerce product (no registry serves it): its fields
// (id, name, ...) as a hit shows them.
package ecommerce;

import analytics.MergeableData;

import java.util.HashMap;
import java.util.Map;

public final class ImpressionItem {
    public final Map<String, String> fields = new HashMap<>();

    @Override
    public String toString() {
        return MergeableData.formatMap(1, fields);
    }
}
