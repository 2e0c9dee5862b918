/*
 * Mutable location fix given to DistanceCalculator. It carries the same readings as a
 * TrackLocationDb row, plus seconds in epoch seconds kept beside the time text. With seconds, the
 * gap between two fixes is a subtraction and needs no string parsing.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * A location fix fed to DistanceCalculator; seconds is the fix time in epoch seconds.
 */
public class PCBLocation implements Serializable {
    private static final long serialVersionUID = 1655639205732636700L;

    /**
     * altitude has a setter only in this class.
     */
    private double altitude;
    private double lat;
    private double lng;
    private double speed;
    private double radius;
    /**
     * Result code of the location source, stored without interpretation.
     */
    private int locType;
    private String time;
    /**
     * Example: fixes with seconds 1000 and 1030 are 30 seconds apart.
     */
    private long seconds;
    private int satelliteNumber;

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }
}
