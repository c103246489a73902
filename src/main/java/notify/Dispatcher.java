/*
 * Runs every Function0 callback held in BaseUrls.callbacks, in the collection's iteration order,
 * on the thread calling run.
 */
package notify;

import kotlin.jvm.functions.Function0;

import java.util.Iterator;

public final class Dispatcher implements Runnable {
    @Override
    public final void run() {
        Iterator iterator = BaseUrls.callbacks.iterator();
        while (iterator.hasNext()) {
            ((Function0) iterator.next()).invoke();
        }
    }
}
