// Stand-in for Huawei HMS location (com.huawei.hms.location), which no public registry serves.
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
