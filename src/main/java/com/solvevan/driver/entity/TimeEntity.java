/*
 * Read-only time pair from the server; timestamp and date arrive separately and are not checked
 * against each other.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * A point in time: timestamp in milliseconds, date as yyyy-MM-dd HH:mm:ss.
 */
public class TimeEntity implements Serializable {
    private static final long serialVersionUID = -1063991263231309848L;

    private long timestamp;
    private String date;

    public long getTimestamp() {
        return timestamp;
    }

    public String getDate() {
        return date;
    }
}
