/*
 * Keeps only the city code from a reverse geocoding answer; it is an int, so it reads 0 when not
 * set.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * The result of a Baidu reverse geocoder answer.
 */
public class BaiduGeocoder implements Serializable {
    private static final long serialVersionUID = -172556883619656522L;

    private int cityCode;

    public int getCityCode() {
        return cityCode;
    }
}
