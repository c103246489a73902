// Stand-in for the tag manager runtime (no registry serves it): the load a trigger posts.
package app.macros;

final class LoadTask implements Runnable {
    private final ContainerLoadTrigger trigger;

    LoadTask(ContainerLoadTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public void run() {
        trigger.loader.load();
    }
}
