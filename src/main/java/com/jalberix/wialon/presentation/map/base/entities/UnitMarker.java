package com.jalberix.wialon.presentation.map.base.entities;

import com.jalberix.wialon.presentation.model.UnitModel;

/**
 * A unit's place on the map; an active marker is the one the map follows.
 */
public class UnitMarker {

    private final UnitModel unit;
    private boolean active;

    public UnitMarker(UnitModel unit) {
        this.unit = unit;
    }

    public UnitModel getUnit() {
        return unit;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
