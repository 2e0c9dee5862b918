/*
 * Keeps only the seat count; as an int it reads 0 when not set.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * The driver's car; num is its seat count.
 */
public class Car implements Serializable {
    private static final long serialVersionUID = -896712065776200819L;

    private int num;

    public int getNum() {
        return num;
    }
}
