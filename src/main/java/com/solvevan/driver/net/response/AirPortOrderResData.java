/*
 * Response wrapper that adds one JCOrder payload, held in data, to the BaseResponse fields; the
 * getter returns it unchanged.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.JCOrder;

import java.io.Serializable;

public class AirPortOrderResData extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 1292229573866010873L;

    private JCOrder data ;

    public JCOrder getData() {
        return data;
    }

    public void setData(JCOrder data) {
        this.data = data;
    }
}
