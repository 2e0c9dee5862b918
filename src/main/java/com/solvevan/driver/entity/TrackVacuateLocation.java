/*
 * Write-only track point used to build the order track payload. Its five fields are exactly the
 * ones TrackVacuateLocationDb exposes through getters, so a stored point is copied across one
 * setter at a time.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * A track point as sent to the server in an order track.
 */
public class TrackVacuateLocation implements Serializable {
    private static final long serialVersionUID = 2690978572553110263L;

    private double latitude;
    private double longitude;
    private int locType;
    private double radius;
    private String time;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
