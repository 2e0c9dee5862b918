/*
 * Carries one contact entry for a driver: a name, a sort key, a phone number and the driver id,
 * with no logic beyond getters and setters.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * 司机通讯录实体类
 */
public class DriverContacts implements Serializable {
    private static final long serialVersionUID = 307048215920235273L;
    private String realName;
    /**
     * Kept as a String set by the caller; nothing here derives it from realName or checks it.
     */
    private String sortLetters;
    private String tel;
    /**
     * Primitive int, so an unset id reads as 0, not null.
     */
    private int driverId;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }
}
