/*
 * Holds the price figures of an airdrome order as plain int fields with getters and setters, and
 * is nested in JCOrder next to the order itself. No method computes or checks anything, so every
 * total, unit price and limit is whatever the caller sets, and each int starts at 0 rather than
 * null.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * @Description: 机场接送订单价格信息
 */
public class AirdromeOrderPrice implements Serializable {
    /**
     * Fixes the serialized form; changing it makes instances written with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 3692102331879729246L;

    private int excessKilometer;
    private int totalPrices;
    private int unitPrice;
    private int essence;
    /**
     * The only reference field here, so it is null until set, unlike the int fields beside it.
     */
    private String driverAddBrief;
    private int driverAddPrice;

    private int minPriceLimit;//最低订单价格

    public int getExcessKilometer() {
        return excessKilometer;
    }

    public void setExcessKilometer(int excessKilometer) {
        this.excessKilometer = excessKilometer;
    }

    public int getTotalPrices() {
        return totalPrices;
    }

    public void setTotalPrices(int totalPrices) {
        this.totalPrices = totalPrices;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getEssence() {
        return essence;
    }

    public void setEssence(int essence) {
        this.essence = essence;
    }

    public String getDriverAddBrief() {
        return driverAddBrief;
    }

    public void setDriverAddBrief(String driverAddBrief) {
        this.driverAddBrief = driverAddBrief;
    }

    public int getDriverAddPrice() {
        return driverAddPrice;
    }

    public void setDriverAddPrice(int driverAddPrice) {
        this.driverAddPrice = driverAddPrice;
    }

    public int getMinPriceLimit() {
        return minPriceLimit;
    }

    public void setMinPriceLimit(int minPriceLimit) {
        this.minPriceLimit = minPriceLimit;
    }
}
