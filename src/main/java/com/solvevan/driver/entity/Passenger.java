/*
 * Keeps only the passenger's phone number, read through getTel.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * The passenger of an express order.
 */
public class Passenger implements Serializable {
    private static final long serialVersionUID = 3300140328519035578L;

    private String tel;

    public String getTel() {
        return tel;
    }
}
