// Stand-in for the tag manager runtime (no registry serves it): loads a container into its store
// on its executor.
package app.macros;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ContainerLoader {
    public final Executor executor;
    private final ContainerStore store;
    private final Supplier<ContainerConfig> source;

    public ContainerLoader(Executor executor, ContainerStore store, Supplier<ContainerConfig> source) {
        this.executor = executor;
        this.store = store;
        this.source = source;
    }

    void load() {
        store.holder.config = source.get();
    }
}
