// Stand-in for the tag manager runtime (no registry serves it): a loaded container's stored values.
package app.macros;

import java.util.Map;

public final class ContainerConfig {
    private final Map<String, Object> values;

    public ContainerConfig(Map<String, Object> values) {
        this.values = values;
    }

    public Map<String, Object> asMap() {
        return values;
    }
}
