/*
 * Thin static wrappers that return the default data subscription id and ask a network security
 * policy whether cleartext traffic to a host is allowed.
 */
package app.system;

import android.security.NetworkSecurityPolicy;
import android.telephony.SubscriptionManager;

public final class SystemNetworkHelper {

    public static int getDefaultDataSubscriptionId() {
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }

    public static boolean isCleartextTrafficPermitted(NetworkSecurityPolicy policy, String hostname) {
        return policy.isCleartextTrafficPermitted(hostname);
    }
}
