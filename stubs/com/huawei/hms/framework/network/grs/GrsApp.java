// Stand-in for HMS network-grs's GrsApp (no registry serves HMS): the brand prefix of the app's
// GRS files, which is empty for the plain HMS brand.
package com.huawei.hms.framework.network.grs;

public class GrsApp {

    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getBrand(String separator) {
        return "";
    }
}
