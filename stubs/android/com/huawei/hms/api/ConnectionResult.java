/*
 * Stand-in for com.huawei.hms:base (ConnectionResult), which no registry reached here serves.
 * Only the codes the push setup and HuaweiApiAvailability use.
 */
package com.huawei.hms.api;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
