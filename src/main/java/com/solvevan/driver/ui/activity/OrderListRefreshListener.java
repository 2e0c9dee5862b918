/*
 * Pulling the order list down reloads it through checkPayStatus; pulling up does nothing.
 */
package com.solvevan.driver.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final PCOrderListDetailActivity activity;


    OrderListRefreshListener(PCOrderListDetailActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // LineOrderListCallback ends the refresh indicator on each of its outcomes.
        activity.checkPayStatus();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {

    }
}
