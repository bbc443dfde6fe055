/*
 * Injects the Firebase and Huawei push services, and its Builder, reached through
 * AppComponent.createServiceComponent, creates the component.
 */
package com.jalberix.wialon.di.component;

import com.jalberix.wialon.pushes.FirebasePushService;
import com.jalberix.wialon.pushes.HuaweiPushService;

public interface ServiceComponent {
    void injectFCMService(FirebasePushService firebasePushService);

    void injectHMSService(HuaweiPushService huaweiPushService);

    interface Builder {
        ServiceComponent build();
    }
}
