/*
 * Read-only order details carried in a push's expand JSON. Unlike Order and AirdromeOrder,
 * coordinates here are plain double degrees such as 121.473701, not microdegrees. Appointments are
 * raw longs rather than TimeEntity.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * The order details of a new-order push. Coordinates are degrees; appointments are milliseconds.
 */
public class PushMessageExpand implements Serializable {
    private static final long serialVersionUID = -781056532538961914L;

    private Integer orderId;
    /**
     * Kept as the text that was pushed.
     */
    private String type;
    private String startName;
    private double startLng;
    private double startLat;
    private String endName;
    private long startAppointment;
    private long endAppointment;

    public Integer getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    public String getStartName() {
        return startName;
    }

    public double getStartLng() {
        return startLng;
    }

    public double getStartLat() {
        return startLat;
    }

    public String getEndName() {
        return endName;
    }

    public long getStartAppointment() {
        return startAppointment;
    }

    public long getEndAppointment() {
        return endAppointment;
    }
}
