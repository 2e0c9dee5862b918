/*
 * Pull-down on the batch order list asks HomeFragment to reload it through loadBatchOrders.
 * Pull-up does nothing, so this listener adds no paging.
 */
package com.solvevan.driver.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BatchOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final HomeFragment parent;

    BatchOrderRefreshListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0)
    {
        parent.loadBatchOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0)
    {

    }


}
