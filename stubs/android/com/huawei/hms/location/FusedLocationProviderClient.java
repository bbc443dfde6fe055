// Stand-in for Huawei HMS location (com.huawei.hms.location), which no public registry serves:
// without Huawei Mobile Services on the device every location request fails as unavailable.
package com.huawei.hms.location;

import android.os.Looper;
import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return Task.failure(new IllegalStateException("Huawei Mobile Services are not available"));
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Task.success();
    }
}
