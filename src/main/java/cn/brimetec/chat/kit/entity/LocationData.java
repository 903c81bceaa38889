/*
 * Immutable coordinates plus a place label, serializable so the value can travel as an Intent
 * extra.
 */
package cn.brimetec.chat.kit.entity;

import java.io.Serializable;

/**
 * A picked place, handed back from the location picker under "location".
 */
public class LocationData implements Serializable {
    private final double lat;
    private final double lng;
    /**
     * MyLocationActivity fills this with the two coordinates as text, six decimals each.
     */
    private final String poi;

    public LocationData(double lat, double lng, String poi) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }
}
