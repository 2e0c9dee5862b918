/*
 * Stores the latest track summary of an order: its id, an entity value, the distance driven, the
 * part driven at night and the points as one string. It has no logic of its own.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * @Description: 订单最新轨迹
 */
public class OrderTrack implements Serializable {
    private static final long serialVersionUID = -6429168398010272640L;
    private Integer orderId;//订单id
    /**
     * The type is Integer, so only numeric values fit here, whatever the field name suggests.
     */
    private Integer entityName;//轨迹实体名
    private Integer distance;//行驶里程
    private Integer nightDistance;//夜间行驶里程
    /**
     * All points share one String; splitting it is left to callers.
     */
    private String points;//轨迹串

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getEntityName() {
        return entityName;
    }

    public void setEntityName(Integer entityName) {
        this.entityName = entityName;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getNightDistance() {
        return nightDistance;
    }

    public void setNightDistance(Integer nightDistance) {
        this.nightDistance = nightDistance;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
