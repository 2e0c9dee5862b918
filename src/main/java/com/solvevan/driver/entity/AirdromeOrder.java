/*
 * Read-only airport transfer order with getters only. Every numeric field is boxed, so any of them
 * may be null when the answer leaves it out.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * Airport transfer order. Coordinates are degrees x 1e6.
 */
public class AirdromeOrder implements Serializable {
    private static final long serialVersionUID = 3552494057426192391L;

    private Integer id;
    private Integer airdromeId;
    private Integer userId;
    private String userTel;
    /**
     * status is the raw integer code from the server; nothing here maps it to a name.
     */
    private Integer status;
    private String startName;
    /**
     * Integer microdegrees: 116397128 means 116.397128 degrees, so divide by 1e6 before using it
     * as a plain coordinate.
     */
    private Integer startLng;
    private Integer startLat;
    private String endName;
    private Integer endLng;
    private Integer endLat;

    public Integer getId() {
        return id;
    }

    public Integer getAirdromeId() {
        return airdromeId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserTel() {
        return userTel;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStartName() {
        return startName;
    }

    public Integer getStartLng() {
        return startLng;
    }

    public Integer getStartLat() {
        return startLat;
    }

    public String getEndName() {
        return endName;
    }

    public Integer getEndLng() {
        return endLng;
    }

    public Integer getEndLat() {
        return endLat;
    }
}
