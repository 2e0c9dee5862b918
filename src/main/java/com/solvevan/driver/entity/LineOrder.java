/*
 * Describes one line order: who rides and drives it, which line and batch it belongs to, its start
 * and end places with city ids, coordinates and appointment times, the count in num, and its
 * price. Most fields are wrapper types, so any of them may be null until set, while needRemind is
 * a primitive that defaults to false. Price appears twice, as the Amount in price and inside the
 * nested LineOrderPrice, and no code here keeps the two in step. The class only stores and returns
 * values.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * 订单基本信息
 */
public class LineOrder implements Serializable{
    private static final long serialVersionUID = 9107584600817040043L;
    private Integer lineOrderId;
    private Integer lineId;
    /**
     * Links the order to a LineOrderBatch through that class's batchId; the link is only a shared
     * value, and nothing here resolves it.
     */
    private Integer batchId;
    private Integer passengerId;
    private Integer driverId;
    /**
     * Status is a bare Integer code whose meanings are defined outside this class; LineOrderBatch
     * keeps its own status as a String.
     */
    private Integer status;

    private String passengerTel;
    private String startName;
    private Integer startCityId;
    /**
     * Coordinates are whole Integer values; this class does no conversion, so callers must agree
     * on their unit.
     */
    private Integer startLng;
    private Integer startLat;
    private TimeEntity startAppointment;

    private String endName;
    private Integer endCityId;
    private Integer endLng;
    private Integer endLat;
    private TimeEntity endAppointment;

    /**
     * Primitive boolean, so it reads false until set and is never null, unlike the wrapper fields
     * around it.
     */
    private boolean needRemind;

    private Amount price;
    /**
     * Declared as Integer, so unboxing it into an int while unset throws NullPointerException.
     */
    private Integer num;

    private TimeEntity createTime;//创建时间

    /**
     * Nested price breakdown; its own lineOrderId is set independently and is not checked against
     * lineOrderId here.
     */
    private LineOrderPrice lineOrderPrice;

    public boolean isNeedRemind() {
        return needRemind;
    }

    public void setNeedRemind(boolean needRemind) {
        this.needRemind = needRemind;
    }

    public LineOrderPrice getLineOrderPrice() {
        return lineOrderPrice;
    }

    public void setLineOrderPrice(LineOrderPrice lineOrderPrice) {
        this.lineOrderPrice = lineOrderPrice;
    }

    public Amount getPrice() {
        return price;
    }

    public void setPrice(Amount price) {
        this.price = price;
    }

    public Integer getLineOrderId() {
        return lineOrderId;
    }

    public void setLineOrderId(Integer lineOrderId) {
        this.lineOrderId = lineOrderId;
    }

    public Integer getLineId() {
        return lineId;
    }

    public void setLineId(Integer lineId) {
        this.lineId = lineId;
    }

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    public Integer getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(Integer passengerId) {
        this.passengerId = passengerId;
    }

    public String getPassengerTel() {
        return passengerTel;
    }

    public void setPassengerTel(String passengerTel) {
        this.passengerTel = passengerTel;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public Integer getStartCityId() {
        return startCityId;
    }

    public void setStartCityId(Integer startCityId) {
        this.startCityId = startCityId;
    }

    public Integer getStartLng() {
        return startLng;
    }

    public void setStartLng(Integer startLng) {
        this.startLng = startLng;
    }

    public Integer getStartLat() {
        return startLat;
    }

    public void setStartLat(Integer startLat) {
        this.startLat = startLat;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public Integer getEndCityId() {
        return endCityId;
    }

    public void setEndCityId(Integer endCityId) {
        this.endCityId = endCityId;
    }

    public Integer getEndLng() {
        return endLng;
    }

    public void setEndLng(Integer endLng) {
        this.endLng = endLng;
    }

    public Integer getEndLat() {
        return endLat;
    }

    public void setEndLat(Integer endLat) {
        this.endLat = endLat;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public TimeEntity getCreateTime() {
        return createTime;
    }

    public void setCreateTime(TimeEntity createTime) {
        this.createTime = createTime;
    }

    public TimeEntity getStartAppointment() {
        return startAppointment;
    }

    public void setStartAppointment(TimeEntity startAppointment) {
        this.startAppointment = startAppointment;
    }

    public TimeEntity getEndAppointment() {
        return endAppointment;
    }

    public void setEndAppointment(TimeEntity endAppointment) {
        this.endAppointment = endAppointment;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
