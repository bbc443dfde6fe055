// Stand-in for Huawei HMS location (com.huawei.hms.location), which no public registry serves.
package com.huawei.hms.location;

import android.location.Location;
import java.util.List;

public class LocationResult {
    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() { return locations; }

    public Location getLastLocation() { return locations.isEmpty() ? null : locations.get(locations.size() - 1); }
}
