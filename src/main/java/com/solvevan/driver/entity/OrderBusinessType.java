/*
 * Maps each business type to its subCate code; the single constant, FRIEND_CHARTER_ORDER, carries
 * BAOCHE.
 */
package com.solvevan.driver.entity;

/**
 * Order business types; the code is the order's subCate.
 */
public enum OrderBusinessType {
    FRIEND_CHARTER_ORDER("BAOCHE");

    private final String code;

    OrderBusinessType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
