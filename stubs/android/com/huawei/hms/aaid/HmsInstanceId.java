/*
 * Stand-in for com.huawei.hms:push / opendevice (HmsInstanceId), which no registry reached here
 * serves. Only the members the push setup calls; no push token is ever handed out.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public final class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        return null;
    }
}
