/*
 * Pull-down on the nearby order list asks HomeFragment to reload it through loadNearOrders.
 * Pull-up does nothing, so this listener adds no paging.
 */
package com.solvevan.driver.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final HomeFragment parent;

    NearOrderRefreshListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0)
    {
        parent.loadNearOrders();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0)
    {

    }


}
