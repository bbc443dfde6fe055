/*
 * Stand-in for com.huawei.agconnect:agconnect-core (AGConnectServicesConfig), which no registry
 * reached here serves. Only the members the push setup calls; no AppGallery Connect config file
 * is read, so every value is null.
 */
package com.huawei.agconnect.config;

import android.content.Context;

public final class AGConnectServicesConfig {

    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
