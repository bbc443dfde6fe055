/*
 * Stand-in for com.yandex.android:maps.mobile (MapKitFactory), which no registry reached here
 * serves. Only the members MainActivity calls; both do nothing, so no map key is used and no map
 * engine starts.
 */
package com.yandex.mapkit;

import android.content.Context;

public final class MapKitFactory {

    private MapKitFactory() {
    }

    public static void setApiKey(String apiKey) {
    }

    public static void initialize(Context context) {
    }
}
