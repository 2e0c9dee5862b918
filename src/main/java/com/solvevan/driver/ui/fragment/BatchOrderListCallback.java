/*
 * Handles the server reply for the batch order list on HomeFragment's batch tab. A successful
 * reply refills parent.batchOrderAdapter and shows either the list or emptyText. A failed reply
 * passes its error message and type to AppUtils.handleLoginError. Either way the pull-to-refresh
 * is ended. After the first successful load, the shared created flag triggers a single
 * loadSystemParams call; NearOrderListCallback checks the same flag.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

import com.solvevan.driver.entity.LineOrderBatch;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.BatchOrderListResData;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class BatchOrderListCallback extends ResponseCallback
{

    final HomeFragment parent;

    BatchOrderListCallback(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onSuccess(Object obj)
    {
        BatchOrderListResData res = (BatchOrderListResData) obj;
        showBatchOrders(res);
    }

    @Override
    public void onFailure(Object obj)
    {
        BatchOrderListResData res = (BatchOrderListResData) obj;
        showError(res);
    }

    public void showBatchOrders(BatchOrderListResData res)
    {
        // Clearing happens before the null check, so a null reply still empties the adapter while
        // the list and empty text keep their previous visibility.
        parent.batchOrderAdapter.clear();
        List<LineOrderBatch> orders = new ArrayList<LineOrderBatch>();
        if (res != null)
        {
            orders = res.getData();
            if (orders != null && orders.size() > 0)
            {
                parent.batchOrderAdapter.addBatches(orders);
                parent.batchOrderList.setVisibility(View.VISIBLE);
                parent.emptyText.setVisibility(View.GONE);
            }
            else
            {
                // Nothing was added after clear(), so the adapter is told to redraw its now empty
                // contents.
                parent.batchOrderAdapter.notifyDataSetChanged();
                parent.batchOrderList.setVisibility(View.GONE);
                parent.emptyText.setText("您还没有预约订单");
                parent.emptyText.setVisibility(View.VISIBLE);
            }
        }

        parent.batchOrderList.onRefreshComplete();

        // The flag is reset before the call so later refreshes don't request system params again.
        if (parent.created)
        {
            parent.created = false;
            parent.loadSystemParams();
        }
    }

    @Override
    public void showError(String errorMsg)
    {
        parent.batchOrderList.onRefreshComplete();
        ToastUtils.showToast(parent.getActivity(), errorMsg);
    }

    public void showError(BatchOrderListResData res)
    {
        AppUtils.handleLoginError(res.getErrorMsg(), res.getErrorType(), parent.getActivity());
        parent.batchOrderList.onRefreshComplete();
    }
}
