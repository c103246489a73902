/*
 * Collects ecommerce products, promotions and impressions keyed by list name. It merges them into
 * another instance and renders them as a formatted map string.
 */
package app.macros;

import analytics.MergeableData;
import ecommerce.ImpressionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EcommerceData extends MergeableData {
  public final ArrayList products = new ArrayList();
  public final ArrayList promotions = new ArrayList();
  public final HashMap impressions = new HashMap();

  @Override
  public final void mergeInto(MergeableData other) {
    // Appends this instance's data to the target. The cast throws ClassCastException if other is a
    // different MergeableData subclass.
    EcommerceData ecommerceData = (EcommerceData) other;
    ecommerceData.products.addAll(this.products);
    ecommerceData.promotions.addAll(this.promotions);
    for (Map.Entry entry : (Set<Map.Entry>) this.impressions.entrySet()) {
      String key = (String) entry.getKey();
      for (ImpressionItem impression : (List<ImpressionItem>) entry.getValue()) {
        if (impression != null) {
          // A null key is stored as the empty string. Null impressions are dropped without
          // creating a key.
          if (key == null) {
            key = "";
          }
          if (!ecommerceData.impressions.containsKey(key)) {
            ecommerceData.impressions.put(key, new ArrayList());
          }
          ((List) ecommerceData.impressions.get(key)).add(impression);
        }
      }
    }
  }

  @Override
  public String toString() {
    HashMap map = new HashMap();
    if (!this.products.isEmpty()) {
      map.put("products", this.products);
    }
    if (!this.promotions.isEmpty()) {
      map.put("promotions", this.promotions);
    }
    if (!this.impressions.isEmpty()) {
      map.put("impressions", this.impressions);
    }
    // productAction is always present in the output map, set to null, while empty collections are
    // left out.
    map.put("productAction", null);
    return MergeableData.formatMap(0, map);
  }
}
