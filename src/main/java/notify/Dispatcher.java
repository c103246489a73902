package notify;

import wi.ZeroArgFunction;

import java.util.Iterator;

public final class Dispatcher implements Runnable {
    @Override
    public final void run() {
        // Callbacks run in iteration order; one that throws skips the rest.
        Iterator iterator = BaseUrls.callbacks.iterator();
        while (iterator.hasNext()) {
            ((ZeroArgFunction) iterator.next()).invoke();
        }
    }
}
