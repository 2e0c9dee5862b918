/*
 * Switches HomeFragment to its nearby order tab by passing the "NEAR_ORDER" key to switchTab when
 * the tab is clicked.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

class NearOrderTabClickListener implements View.OnClickListener
{

    final HomeFragment parent;

    NearOrderTabClickListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        parent.switchTab("NEAR_ORDER");
    }


}
