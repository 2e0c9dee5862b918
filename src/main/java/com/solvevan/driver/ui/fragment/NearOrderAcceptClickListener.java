/*
 * Accepts one nearby order from a list row. Unless AppUtils.isRepeatedCall reports a repeated tap,
 * it calls rushOrder on HomePageActivity with the id and sub-category of the order captured at
 * construction.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

import com.solvevan.driver.entity.NearOrder;
import com.solvevan.driver.ui.activity.HomePageActivity;
import com.solvevan.driver.util.AppUtils;

class NearOrderAcceptClickListener implements View.OnClickListener
{

    final HomeFragment.NearOrderAdapter parent;
    private final NearOrder order;

    NearOrderAcceptClickListener(HomeFragment.NearOrderAdapter adapter, NearOrder nearOrder)
    {
        parent = adapter;
        order = nearOrder;
    }

    @Override
    public void onClick(View view)
    {
        if (!AppUtils.isRepeatedCall())
        {
            // The fragment's activity is cast to HomePageActivity, so the adapter's fragment must
            // be hosted by that activity.
            HomePageActivity homeActivity = (HomePageActivity) parent.fragment.getActivity();
            homeActivity.rushOrder(order.getOrderId(), order.getSubCate(), null);
        }
    }

}
