/*
 * Describes a batch of line orders with one driver id and one line id, start and end cities and
 * areas, appointment times, a total count and a status. The class only stores values through
 * getters and setters; invalid is kept apart from status, and nothing here makes the two agree.
 * LineOrder holds matching batchId and lineId fields, but this class keeps no list of its orders.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * @Description: 订单批次
 */
public class LineOrderBatch implements Serializable {
    private static final long serialVersionUID = 2878105504964873064L;
    private Integer batchId;
    private Integer lineId;
    private Integer driverId;
    private Integer startCityId;
    /**
     * Area ids sit beside the city ids for start and end; LineOrder has city ids but no area ids.
     */
    private Integer startAreaId;
    private Integer endCityId;
    private Integer endAreaId;
    /**
     * A plain Integer set by the caller; it is not counted from any orders and may be null.
     */
    private Integer totalNum;
    private TimeEntity startAppointment;
    private TimeEntity endAppointment;
    /**
     * A String here, while LineOrder keeps its status as an Integer, so the two cannot be compared
     * directly.
     */
    private String status;//批次状态
    /**
     * Primitive boolean, so isInvalid() returns false until setInvalid(true) is called.
     */
    private boolean invalid;//是否失效

    private String startName;
    private String endName;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public Integer getStartCityId() {
        return startCityId;
    }

    public void setStartCityId(Integer startCityId) {
        this.startCityId = startCityId;
    }

    public Integer getStartAreaId() {
        return startAreaId;
    }

    public void setStartAreaId(Integer startAreaId) {
        this.startAreaId = startAreaId;
    }

    public Integer getEndCityId() {
        return endCityId;
    }

    public void setEndCityId(Integer endCityId) {
        this.endCityId = endCityId;
    }

    public Integer getEndAreaId() {
        return endAreaId;
    }

    public void setEndAreaId(Integer endAreaId) {
        this.endAreaId = endAreaId;
    }

    public Integer getLineId() {
        return lineId;
    }

    public void setLineId(Integer lineId) {
        this.lineId = lineId;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }
}
