/*
 * Wraps one page's orders in rows and uses NearOrder for every order type; it keeps no paging
 * totals.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of my orders.
 */
public class MyOrderListData implements Serializable {
    private static final long serialVersionUID = -4500075796426395129L;

    private List<NearOrder> rows;

    public List<NearOrder> getRows() {
        return rows;
    }
}
