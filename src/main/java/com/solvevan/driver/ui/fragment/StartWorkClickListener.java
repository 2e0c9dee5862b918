/*
 * A click calls HomeFragment.changeWorkStatus with 0, the counterpart of the 1 sent from the
 * off-work dialog.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

class StartWorkClickListener implements View.OnClickListener
{

    final HomeFragment parent;

    StartWorkClickListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        parent.changeWorkStatus(0);
    }



}
