/*
 * Response wrapper whose data payload is a list of LineOrder entries; the setter stores the
 * reference and the getter hands back that same list, or null if unset.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.LineOrder;

import java.io.Serializable;
import java.util.List;

public class LineOrderListResData extends BaseResponse implements Serializable{
    private static final long serialVersionUID = 2799465402359793900L;
    private List<LineOrder> data;

    public List<LineOrder> getData() {
        return data;
    }

    public void setData(List<LineOrder> data) {
        this.data = data;
    }
}
