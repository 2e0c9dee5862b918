/*
 * Handles each page of PersonalDataFragment's order history and drives its pagination. A reply
 * with rows clears the adapter only for the first page, appends the rows, advances pageIndex and
 * decides whether pulling from the end may load another page. An empty or null reply allows only
 * pull-from-start and calls the fragment's showEmptyState. Failures end the refresh and toast the
 * error message.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.solvevan.driver.entity.NearOrder;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.MyOrderListResData;
import com.solvevan.driver.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class MyOrdersCallback extends ResponseCallback
{

    final PersonalDataFragment parent;


    MyOrdersCallback(PersonalDataFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onSuccess(Object obj)
    {
        MyOrderListResData res = (MyOrderListResData) obj;
        showOrders(res);

    }

    @Override
    public void onFailure(Object obj)
    {
        MyOrderListResData res = (MyOrderListResData) obj;
        showError(res);

    }

    public void showOrders(MyOrderListResData res)
    {
        // The list is made visible first as the default; the empty branches below then call
        // showEmptyState.
        parent.emptyText.setVisibility(View.GONE);
        parent.orderList.setVisibility(View.VISIBLE);

        List<NearOrder> orders = new ArrayList<NearOrder>();
        if (res != null)
        {
            orders = res.getData().getRows();
            if (orders != null && orders.size() > 0)
            {
                if (parent.pageIndex == 1)
                {
                    parent.orderAdapter.clearItems();
                }
                // totalCount holds the size of this page, not a running total.
                parent.totalCount = orders.size();
                parent.pageIndex++;
                parent.orderAdapter.addUnique(orders);
                // A full page means more may follow. With pageRows 10, a reply of 10 rows enables
                // pulling from both ends, while 7 rows allows only pull-from-start.
                if (parent.totalCount == parent.pageRows)
                {
                    parent.orderList.onRefreshComplete();
                    parent.orderList.setMode(Mode.BOTH);
                }
                else
                {
                    parent.orderList.onRefreshComplete();
                    parent.orderList.setMode(Mode.PULL_FROM_START);
                }
            }
            else
            {
                parent.orderList.onRefreshComplete();
                parent.orderList.setMode(Mode.PULL_FROM_START);
                parent.showEmptyState();
            }
        }
        else
        {
            parent.orderList.onRefreshComplete();
            parent.orderList.setMode(Mode.PULL_FROM_START);
            parent.showEmptyState();
        }

    }

    @Override
    public void showError(String errorMsg)
    {
        parent.orderList.onRefreshComplete();
        ToastUtils.showToast(parent.getActivity(), errorMsg);
    }

    public void showError(MyOrderListResData res)
    {
        parent.orderList.onRefreshComplete();
        ToastUtils.showToast(parent.getActivity(), res.getErrorMsg());
    }
}
