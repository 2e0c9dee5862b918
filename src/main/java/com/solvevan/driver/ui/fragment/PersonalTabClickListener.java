/*
 * On click, switches the home activity's ViewPager to page index 0, reached through HomeFragment's
 * homeActivity field.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

class PersonalTabClickListener implements View.OnClickListener
{

    final HomeFragment parent;

    PersonalTabClickListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        parent.homeActivity.viewPager.setCurrentItem(0);
    }



}
