/*
 * Bundles an AirdromeOrder with its AirdromeOrderPrice so both travel as one serializable object;
 * the two parts are set separately, either may be null until set, and nothing checks that they
 * belong to the same order.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

public class JCOrder implements Serializable {
    private static final long serialVersionUID = -4715407965750914370L;

    private AirdromeOrder airdromeOrder;
    private AirdromeOrderPrice airdromeOrderPrice;

    public AirdromeOrder getAirdromeOrder() {
        return airdromeOrder;
    }

    public void setAirdromeOrder(AirdromeOrder airdromeOrder) {
        this.airdromeOrder = airdromeOrder;
    }

    public AirdromeOrderPrice getAirdromeOrderPrice() {
        return airdromeOrderPrice;
    }

    public void setAirdromeOrderPrice(AirdromeOrderPrice airdromeOrderPrice) {
        this.airdromeOrderPrice = airdromeOrderPrice;
    }
}
