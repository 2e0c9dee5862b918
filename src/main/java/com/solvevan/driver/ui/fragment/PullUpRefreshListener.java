package com.solvevan.driver.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullUpRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final HomeFragment parent;

    PullUpRefreshListener(HomeFragment fragment)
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
