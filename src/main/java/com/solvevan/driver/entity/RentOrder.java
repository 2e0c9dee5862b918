/*
 * Describes one rent order: passenger and driver ids, creation and end times, start and end places
 * with city ids and coordinates, status, price, and flags for price confirmation and deletion. It
 * can also hold a Driver object and a RentOrderPriceNew with the service fee and minimum limit.
 * Fields are only stored and returned; nothing here ties driverId to the driver object, or price
 * to rentOrderPriceNew.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * 长短租订单
 */
public class RentOrder implements Serializable {

    /**
     * Serializing this object also serializes driver and rentOrderPriceNew, so a non-null field
     * whose class is not Serializable makes writing fail with NotSerializableException.
     */
    private static final long serialVersionUID = 7948607141870304219L;
    private Integer rentOrderId;//订单id
    private Integer passengerId;//乘客id
    private Integer driverId;//司机id
    private TimeEntity createTime;//创建时间

    private String startName;//起点
    private Integer startCityId;//起点城市id
    /**
     * Coordinates are whole Integer values; no conversion happens here.
     */
    private Integer startLat;//起点坐标
    private Integer startLng;//起点坐标

    private String endName;//终点
    private Integer endCityId;//终点城市id
    private Integer endLat;//终点坐标
    private Integer endLng;//终点坐标

    private Integer status;//订单状态
    private String passengerTel;
    private Amount price;
    /**
     * Primitive boolean, so an order reads as unconfirmed until setConfirmedPrice(true) is called.
     */
    private boolean confirmedPrice;

    /**
     * Bare Integer values whose meanings are defined outside this class.
     */
    private Integer orderMark;
    private Integer preTravelTime;
    /**
     * Boxed Boolean read through getDeleted, so it has three states: true, false and null while
     * unset; testing it in an if without a null check throws NullPointerException.
     */
    private Boolean deleted;
    /**
     * End time is kept apart from createTime and preTravelTime; nothing computes one from the
     * others.
     */
    private TimeEntity endTime;
    /**
     * Holds the Driver reference exactly as passed to the setter, alongside the separate driverId.
     */
    private Driver driver;

    /**
     * Price details nested here; its serviceFee is an Amount, while LineOrderPrice uses int
     * amounts.
     */
    private RentOrderPriceNew rentOrderPriceNew;

    public RentOrderPriceNew getRentOrderPriceNew() {
        return rentOrderPriceNew;
    }

    public void setRentOrderPriceNew(RentOrderPriceNew rentOrderPriceNew) {
        this.rentOrderPriceNew = rentOrderPriceNew;
    }

    public boolean isConfirmedPrice() {
        return confirmedPrice;
    }

    public void setConfirmedPrice(boolean confirmedPrice) {
        this.confirmedPrice = confirmedPrice;
    }

    public Amount getPrice() {
        return price;
    }

    public void setPrice(Amount price) {
        this.price = price;
    }

    public Integer getRentOrderId() {
        return rentOrderId;
    }

    public void setRentOrderId(Integer rentOrderId) {
        this.rentOrderId = rentOrderId;
    }

    public Integer getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(Integer passengerId) {
        this.passengerId = passengerId;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public TimeEntity getCreateTime() {
        return createTime;
    }

    public void setCreateTime(TimeEntity createTime) {
        this.createTime = createTime;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public TimeEntity getEndTime() {
        return endTime;
    }

    public void setEndTime(TimeEntity endTime) {
        this.endTime = endTime;
    }

    public Integer getPreTravelTime() {
        return preTravelTime;
    }

    public void setPreTravelTime(Integer preTravelTime) {
        this.preTravelTime = preTravelTime;
    }

    public Integer getOrderMark() {
        return orderMark;
    }

    public void setOrderMark(Integer orderMark) {
        this.orderMark = orderMark;
    }

    public String getPassengerTel() {
        return passengerTel;
    }

    public void setPassengerTel(String passengerTel) {
        this.passengerTel = passengerTel;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }
}
