// Stand-in for AGConnect core's component registry (no registry serves it): only the lookups
// auth/AuthImpl makes. No third-party login component is present in this build, so it names none.
package com.huawei.agconnect.api;

import java.util.Collections;
import java.util.List;

public final class AGConnectApi {
    private static final AGConnectApi INSTANCE = new AGConnectApi();

    public static AGConnectApi getInstance() {
        return INSTANCE;
    }

    public List<String> getComponents(Class<?> type) {
        return Collections.emptyList();
    }

    public <T> T getObject(Class<T> type, String name) {
        return null;
    }
}
