/*
 * Response wrapper whose data field holds a list of LineOrderBatch entries next to the
 * BaseResponse fields; the getter returns the same list reference the setter stored, or null if
 * unset.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.LineOrderBatch;

import java.io.Serializable;
import java.util.List;

public class BatchOrderListResData extends BaseResponse implements Serializable{
    private static final long serialVersionUID = 9017121409930785098L;
    private List<LineOrderBatch> data;

    public List<LineOrderBatch> getData() {
        return data;
    }

    public void setData(List<LineOrderBatch> data) {
        this.data = data;
    }
}
