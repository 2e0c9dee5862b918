/*
 * On click, switches the home activity's ViewPager to page index 2, reached through HomeFragment's
 * homeActivity field.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

class MoreTabClickListener implements View.OnClickListener
{

    final HomeFragment parent;

    MoreTabClickListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        parent.homeActivity.viewPager.setCurrentItem(2);
    }


}
