/*
 * Money as a pair: an integer amount in fen, where 1250 is 12.50 yuan, plus display text that
 * comes with it.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * A sum of money: amount in fen, txt the text shown in yuan.
 */
public class Amount implements Serializable {
    private static final long serialVersionUID = 362638438552070459L;

    private int amount;
    private String txt;

    public int getAmount() {
        return amount;
    }

    public String getTxt() {
        return txt;
    }
}
