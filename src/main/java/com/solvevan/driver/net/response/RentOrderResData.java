/*
 * Response wrapper for one RentOrder payload in data, adding only this typed field and its
 * accessors to the BaseResponse fields.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.RentOrder;

import java.io.Serializable;

public class RentOrderResData extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 5627523675291750116L;

    private RentOrder data ;

    public RentOrder getData() {
        return data;
    }

    public void setData(RentOrder data) {
        this.data = data;
    }
}
