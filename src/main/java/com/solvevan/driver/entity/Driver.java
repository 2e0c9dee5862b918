/*
 * Read-only driver profile with getters only. workStatus and type are plain strings, not enums, so
 * comparisons must match the server text exactly.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * A driver; workStatus is AT_WORK or OFF_WORK, type the car level (ECONOMY or LUXURIOUS).
 */
public class Driver implements Serializable {
    private static final long serialVersionUID = -1526524305524930081L;

    private Integer driverId;
    private String realName;
    private String tel;
    /**
     * Its getter uses the get prefix rather than is.
     */
    private boolean payPwdSet;
    private String gender;
    private String workStatus;
    private String type;
    /**
     * Nested car object; it is a reference and may be null, so getCar().getNum() needs a check.
     */
    private Car car;

    public Integer getDriverId() {
        return driverId;
    }

    public String getRealName() {
        return realName;
    }

    public String getTel() {
        return tel;
    }

    public boolean getPayPwdSet() {
        return payPwdSet;
    }

    public String getGender() {
        return gender;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public String getType() {
        return type;
    }

    public Car getCar() {
        return car;
    }
}
