// Stand-in for the tag manager runtime (no registry serves it): holds the current container state.
package app.macros;

import java.util.HashMap;

public class ContainerStore {
    public final ConfigHolder holder = new ConfigHolder();

    public ContainerStore() {
        holder.config = new ContainerConfig(new HashMap<>());
    }

    public ContainerConfig getState() {
        return holder.config;
    }
}
