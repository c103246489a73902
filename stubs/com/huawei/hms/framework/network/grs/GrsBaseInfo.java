// Stand-in for HMS network-grs's GrsBaseInfo (no registry serves HMS): what a route query is for.
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {

    private String serCountry;
    private String appName;

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
