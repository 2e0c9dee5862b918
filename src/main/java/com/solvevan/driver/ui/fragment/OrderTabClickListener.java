/*
 * A click in PersonalDataFragment moves HomePageActivity's ViewPager to page 1. The host activity
 * must be a HomePageActivity, or the cast throws.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

import com.solvevan.driver.ui.activity.HomePageActivity;

class OrderTabClickListener implements View.OnClickListener
{

    final PersonalDataFragment parent;

    OrderTabClickListener(PersonalDataFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        ((HomePageActivity) parent.getActivity()).viewPager.setCurrentItem(1);
    }


}
