/*
 * Switches HomeFragment to its batch order tab by passing the "BATCH_ORDER" key to switchTab when
 * the tab is clicked.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

class BatchOrderTabClickListener implements View.OnClickListener
{

    final HomeFragment parent;

    BatchOrderTabClickListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        parent.switchTab("BATCH_ORDER");
    }


}
