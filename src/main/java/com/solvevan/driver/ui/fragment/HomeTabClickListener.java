/*
 * Handles the left title-bar button of MoreFragment. A click moves the ViewPager of the
 * HomePageActivity given at construction to page index 1.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

import com.solvevan.driver.ui.activity.HomePageActivity;

class HomeTabClickListener implements android.view.View.OnClickListener
{

    final MoreFragment parent;
    private final HomePageActivity homeActivity;

    HomeTabClickListener(MoreFragment fragment, HomePageActivity activity)
    {
        parent = fragment;
        homeActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        homeActivity.viewPager.setCurrentItem(1);
    }



}
