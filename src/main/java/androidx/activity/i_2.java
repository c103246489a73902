package androidx.activity;

public final class i_2 implements Runnable {
    public final ComponentActivity$a c;
    public final int a;
    public final e.a_2.a_3 b;

    public i_2(ComponentActivity$a registry, int index, e.a_2.a_3 result) {
        this.c = registry;
        this.a = index;
        this.b = result;
    }

    @Override
    public final void run() {
        androidx.activity.result.e_2 registry = this.c;
        int requestIndex = this.a;
        Object resultValue = this.b.a;
        // A request index with no registered key is dropped silently.
        String key = (String) registry.a.get(requestIndex);
        if (key != null) {
            androidx.activity.result.e_2.a_2 callbackHolder = (androidx.activity.result.e_2.a_2) registry.e.get(key);
            if (callbackHolder != null) {
                androidx.activity.result.a_2 callback = callbackHolder.a;
                if (callback != null) {
                    // Delivers only while the key is still in d, so each result reaches the
                    // callback at most once. If the key is not in d, the result is discarded.
                    if (registry.d.remove(key)) {
                        callback.a(resultValue);
                    }
                    return;
                }
            }
            // With no callback, the result is stored in f under the key and the entry in g is
            // removed.
            registry.g.remove(key);
            registry.f.put(key, resultValue);
        }
    }
}
