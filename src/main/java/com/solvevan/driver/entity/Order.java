/*
 * Read-only express order combining route, passenger, price, times and a night window. The night
 * window has the same HHmm form as the fields in OrderDB. All getters return boxed or object
 * values, so any of them may be null.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * Express (KUAICHE) order. Coordinates are degrees x 1e6; nightStart / nightEnd are HHmm.
 */
public class Order implements Serializable {
    private static final long serialVersionUID = -1581206612446777276L;

    private Integer orderId;
    /**
     * passengerId and the nested passenger are separate fields; the phone number is reached only
     * through passenger.
     */
    private Integer passengerId;
    private Passenger passenger;
    private Integer status;
    private String startName;
    /**
     * Integer microdegrees: 121473701 means 121.473701 degrees.
     */
    private Integer startLng;
    private Integer startLat;
    private String endName;
    private Integer endLng;
    private Integer endLat;
    /**
     * Kept as the integer the server sends; this class does not interpret it.
     */
    private Integer orderMark;
    /**
     * Price details arrive as an OrderPriceNew object.
     */
    private OrderPriceNew orderPrice;
    private TimeEntity createTime;
    private TimeEntity startTime;
    /**
     * HHmm integers: 2200 is 22:00 and 600 is 06:00.
     */
    private Integer nightStart;
    private Integer nightEnd;

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getPassengerId() {
        return passengerId;
    }

    public Passenger getPassenger() {
        return passenger;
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

    public Integer getOrderMark() {
        return orderMark;
    }

    public OrderPriceNew getOrderPrice() {
        return orderPrice;
    }

    public TimeEntity getCreateTime() {
        return createTime;
    }

    public TimeEntity getStartTime() {
        return startTime;
    }

    public Integer getNightStart() {
        return nightStart;
    }

    public Integer getNightEnd() {
        return nightEnd;
    }
}
