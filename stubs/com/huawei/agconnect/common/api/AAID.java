// Stand-in for AGConnect core's app instance id (no registry serves it): one random id per process.
package com.huawei.agconnect.common.api;

import java.util.UUID;

public enum AAID {
    INSTANCE;

    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }
}
