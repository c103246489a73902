/*
 * Runnable that, when run, submits a LoadTask wrapping this trigger to the loader's executor
 * rather than loading on the calling thread.
 */
package app.macros;

public final class ContainerLoadTrigger implements Runnable {
    public final ContainerLoader loader;

    public ContainerLoadTrigger(ContainerLoader containerLoader) {
        this.loader = containerLoader;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.loader.executor.execute(new LoadTask(this));
    }
}
