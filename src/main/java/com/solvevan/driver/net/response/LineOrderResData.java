/*
 * Response wrapper for a single LineOrder payload kept in data; it is the one-item counterpart of
 * LineOrderListResData for the same entity.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.LineOrder;

import java.io.Serializable;

public class LineOrderResData extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 3197745990206621592L;

    private LineOrder data ;

    public LineOrder getData() {
        return data;
    }

    public void setData(LineOrder data) {
        this.data = data;
    }
}
