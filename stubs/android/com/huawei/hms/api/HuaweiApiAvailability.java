/*
 * Stand-in for com.huawei.hms:base (HuaweiApiAvailability), which no registry reached here serves.
 * Only the members the push setup calls; Huawei Mobile Services are always reported missing, so
 * the code takes its Firebase path.
 */
package com.huawei.hms.api;

import android.content.Context;

public final class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
