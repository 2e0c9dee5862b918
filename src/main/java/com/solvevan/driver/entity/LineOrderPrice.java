/*
 * Holds the price breakdown of one line order, keyed by lineOrderId, and is nested in LineOrder.
 * It does no arithmetic: the total in price, the unit price, the service fee, the driver's extra
 * fee with its note, the minimum limit and the reduction are all set independently.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * @Description: 价格
 */
public class LineOrderPrice implements Serializable {
    /**
     * Same numeric value as in AirdromeOrderPrice; each class's serialized form is checked only
     * against its own value, so the match causes no clash.
     */
    private static final long serialVersionUID = 3692102331879729246L;
    private Integer lineOrderId;
    private int price;
    private int unitPrice;
    private int serviceFee;
    private String driverAddBrief;
    /**
     * Integer, unlike the int amounts here, so it is null while unset and must be checked before
     * unboxing.
     */
    private Integer driverAddFee;
    private int minPriceLimit;//最低订单价格
    private int reducePrice;

    public Integer getLineOrderId() {
        return lineOrderId;
    }

    public void setLineOrderId(Integer lineOrderId) {
        this.lineOrderId = lineOrderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getDriverAddBrief() {
        return driverAddBrief;
    }

    public void setDriverAddBrief(String driverAddBrief) {
        this.driverAddBrief = driverAddBrief;
    }

    public Integer getDriverAddFee() {
        return driverAddFee;
    }

    public void setDriverAddFee(Integer driverAddFee) {
        this.driverAddFee = driverAddFee;
    }

    public int getMinPriceLimit() {
        return minPriceLimit;
    }

    public void setMinPriceLimit(int minPriceLimit) {
        this.minPriceLimit = minPriceLimit;
    }

    public int getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(int reducePrice) {
        this.reducePrice = reducePrice;
    }
}
