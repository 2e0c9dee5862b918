/*
 * Read-only summary of one order of any type, used both in the nearby list and in my orders. Every
 * field is boxed or an object, so any of them may be null. Times arrive as TimeEntity and the
 * total price as Amount.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * An order of any type (subCate KUAICHE, PINCHE, BAOCHE or AIRDROME) as listed nearby or in my orders.
 */
public class NearOrder implements Serializable {
    private static final long serialVersionUID = -2287185625361759087L;

    private Integer orderId;
    private Integer batchId;
    /**
     * Selects the order type. BaseActivity.rushOrder opens a detail screen for KUAICHE, BAOCHE or
     * AIRDROME and none for any other value.
     */
    private String subCate;
    private Integer status;
    /**
     * Display text that goes with the numeric status.
     */
    private String statusName;
    private String startName;
    private String endName;
    private TimeEntity createTime;
    /**
     * startAppointment and endAppointment are separate TimeEntity values, and each may be null on
     * its own.
     */
    private TimeEntity startAppointment;
    private TimeEntity endAppointment;
    private Integer num;
    private Integer totalPeople;
    private Amount totalPrice;

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getBatchId() {
        return batchId;
    }

    public String getSubCate() {
        return subCate;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }

    public TimeEntity getCreateTime() {
        return createTime;
    }

    public TimeEntity getStartAppointment() {
        return startAppointment;
    }

    public TimeEntity getEndAppointment() {
        return endAppointment;
    }

    public Integer getNum() {
        return num;
    }

    public Integer getTotalPeople() {
        return totalPeople;
    }

    public Amount getTotalPrice() {
        return totalPrice;
    }
}
