package com.solvevan.driver.ui.fragment;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener
{

    final HomeFragment parent;

    TabTwoClickListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        parent.homeActivity.viewPager.setCurrentItem(2);
    }


}
