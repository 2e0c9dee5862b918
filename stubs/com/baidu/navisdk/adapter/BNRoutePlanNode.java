// Plain stand-in for the Baidu navi SDK class BNRoutePlanNode (no real SDK here).
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only two coordinate types are defined here; the Baidu navi SDK also has others, such as
     * WGS84.
     */
    public enum CoordinateType {
        BD09LL,
        GCJ02
    }

    private final double longitude;
    private final double latitude;
    private final String name;
    private final String description;
    private final CoordinateType coordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description,
            CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coordinateType = coordinateType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    /** The name, description and position, as the guide view shows a node. */
    String label() {
        String text = name != null ? name : "";
        if (description != null) {
            text += " " + description;
        }
        return text + " (" + latitude + ", " + longitude + ")";
    }
}
