/*
 * Fills HomeFragment's nearby order tab from the reply requested by NearOrderLocationListener,
 * reaching the fragment through parent.parent. Success replaces the adapter's orders and shows
 * either the list or the "no new orders nearby" empty text. Failure passes the error message and
 * type to AppUtils.handleLoginError. Both paths end the pull-to-refresh. The first success also
 * clears the fragment's created flag and calls loadSystemParams once.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

import com.solvevan.driver.entity.NearOrder;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.NearOrderListResData;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class NearOrderListCallback extends ResponseCallback
{

    final NearOrderLocationListener parent;

    NearOrderListCallback(NearOrderLocationListener listener)
    {
        parent = listener;
    }

    @Override
    public void onSuccess(Object obj)
    {
        NearOrderListResData res = (NearOrderListResData) obj;
        showNearOrders(res);
    }

    @Override
    public void onFailure(Object obj)
    {
        NearOrderListResData res = (NearOrderListResData) obj;
        showError(res);
    }

    public void showNearOrders(NearOrderListResData res)
    {
        // Clearing happens before the null check, so a null reply empties the adapter without
        // changing the visibility of the list or the empty text.
        parent.parent.nearOrderAdapter.clear();
        List<NearOrder> orders = new ArrayList<NearOrder>();
        if (res != null)
        {
            orders = res.getData();
            if (orders != null && orders.size() > 0)
            {
                parent.parent.nearOrderAdapter.addOrders(orders);
                parent.parent.nearOrderList.setVisibility(View.VISIBLE);
                parent.parent.emptyText.setVisibility(View.GONE);
            }
            else
            {
                parent.parent.nearOrderAdapter.notifyDataSetChanged();
                parent.parent.nearOrderList.setVisibility(View.GONE);
                parent.parent.emptyText.setText("附近暂无新订单");
                parent.parent.emptyText.setVisibility(View.VISIBLE);
            }
        }

        parent.parent.nearOrderList.onRefreshComplete();

        // created is shared with BatchOrderListCallback, so whichever tab loads first triggers
        // loadSystemParams and the other skips it.
        if (parent.parent.created)
        {
            parent.parent.created = false;
            parent.parent.loadSystemParams();
        }
    }


    @Override
    public void showError(String errorMsg)
    {
        parent.parent.nearOrderList.onRefreshComplete();
        ToastUtils.showToast(parent.parent.getActivity(), errorMsg);
    }

    public void showError(NearOrderListResData res)
    {
        AppUtils.handleLoginError(res.getErrorMsg(), res.getErrorType(), parent.parent.getActivity());
        parent.parent.nearOrderList.onRefreshComplete();
    }


}
