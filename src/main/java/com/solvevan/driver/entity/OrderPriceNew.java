/*
 * Lays out the fee breakdown of one order: a start fee, duration, distance, long-distance and
 * night parts each paired with its fee, a peak-period type and value, a minimum fee, a dynamic
 * field, and the total in price. No method combines these parts, so price is not derived from them
 * here and can differ from their sum. Every field is a reference type and is null until set.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

public class OrderPriceNew implements Serializable {


    private static final long serialVersionUID = 2924588696228312006L;

    private Integer orderId;

    /**
     * Car level is free text; nothing here restricts it to known values.
     */
    private String carLevel;

    /**
     * Total is stored as given; it is not checked against minFee.
     */
    private Amount price;//总费用


    private Amount startFee;//起步价

    /**
     * Each measured quantity is an Integer beside an Amount fee; this class does not fix the unit
     * of the quantity.
     */
    private Integer duration;//时长
    private Amount durationFee;//时长指导价费用
    private Integer distance;//里程
    private Amount distanceFee;//里程指导价费用
    private Integer longDistance;//长途里程
    private Amount longDistanceFee;//长途费指导价费用

    private Integer night;//夜间
    private Amount nightFee;//夜间费指导价费用

    private String peakPeriodType;//高峰时段类型
    /**
     * The peak-period value is an Integer, not an Amount like the other fees, so readers handle it
     * through a different type.
     */
    private Integer peakPeriodVal;//高峰时段费用
    private Amount minFee;//最低费用
    /**
     * Kept as a String; this class neither parses nor checks it.
     */
    private String  dynamic;//动态调价


    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public Amount getPrice() {
        return price;
    }

    public void setPrice(Amount price) {
        this.price = price;
    }

    public Amount getStartFee() {
        return startFee;
    }

    public void setStartFee(Amount startFee) {
        this.startFee = startFee;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Amount getDurationFee() {
        return durationFee;
    }

    public void setDurationFee(Amount durationFee) {
        this.durationFee = durationFee;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Amount getDistanceFee() {
        return distanceFee;
    }

    public void setDistanceFee(Amount distanceFee) {
        this.distanceFee = distanceFee;
    }

    public Integer getLongDistance() {
        return longDistance;
    }

    public void setLongDistance(Integer longDistance) {
        this.longDistance = longDistance;
    }

    public Amount getLongDistanceFee() {
        return longDistanceFee;
    }

    public void setLongDistanceFee(Amount longDistanceFee) {
        this.longDistanceFee = longDistanceFee;
    }

    public Integer getNight() {
        return night;
    }

    public void setNight(Integer night) {
        this.night = night;
    }

    public Amount getNightFee() {
        return nightFee;
    }

    public void setNightFee(Amount nightFee) {
        this.nightFee = nightFee;
    }

    public String getPeakPeriodType() {
        return peakPeriodType;
    }

    public void setPeakPeriodType(String peakPeriodType) {
        this.peakPeriodType = peakPeriodType;
    }

    public Integer getPeakPeriodVal() {
        return peakPeriodVal;
    }

    public void setPeakPeriodVal(Integer peakPeriodVal) {
        this.peakPeriodVal = peakPeriodVal;
    }

    public Amount getMinFee() {
        return minFee;
    }

    public void setMinFee(Amount minFee) {
        this.minFee = minFee;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }
}
