// Stand-in for HMS network-grs's GrsClient (no registry serves HMS, and its route server can't be
// had): every service is routed to the server that the pz.server.url setting names, "" when unset.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public class GrsClient {

    public GrsClient(Context context, GrsBaseInfo info) {
    }

    public String synGetGrsUrl(String serviceName, String key) {
        // A route is a base address that callers append paths to, so it ends without "/".
        return System.getProperty("pz.server.url", "").replaceAll("/+$", "");
    }
}
