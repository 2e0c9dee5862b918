/*
 * Holds a rent order's service fee as an Amount and its minimum price limit as an int defaulting
 * to 0; it is nested in RentOrder.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

public class RentOrderPriceNew implements Serializable {
    private Amount serviceFee;
    private int minPriceLimit;//最低订单价格

    public Amount getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(Amount serviceFee) {
        this.serviceFee = serviceFee;
    }

    public int getMinPriceLimit() {
        return minPriceLimit;
    }

    public void setMinPriceLimit(int minPriceLimit) {
        this.minPriceLimit = minPriceLimit;
    }
}
