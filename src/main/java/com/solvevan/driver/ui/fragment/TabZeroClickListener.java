package com.solvevan.driver.ui.fragment;

import android.view.View;

class TabZeroClickListener implements View.OnClickListener
{

    final HomeFragment parent;

    TabZeroClickListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        parent.homeActivity.viewPager.setCurrentItem(0);
    }



}
