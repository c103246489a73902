// Stand-in for HMS push's proxy registry (no registry serves HMS): the one push proxy that the app
// installed, null while none is.
package platform;

import proxy.TokenProxy;

public final class ProxyManager {

    public volatile TokenProxy proxy;

    public static final class Holder {
        public static final ProxyManager INSTANCE = new ProxyManager();
    }
}
