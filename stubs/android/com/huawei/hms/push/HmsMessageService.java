/*
 * Stand-in for com.huawei.hms:push (HmsMessageService), which no registry reached here serves.
 * A plain service with the two callbacks HuaweiPushService overrides; nothing ever calls them,
 * as no Huawei push connection exists.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
