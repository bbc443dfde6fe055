// Stand-in for Huawei HMS location (com.huawei.hms.location), which no public registry serves:
// only the members the app calls.
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }
}
