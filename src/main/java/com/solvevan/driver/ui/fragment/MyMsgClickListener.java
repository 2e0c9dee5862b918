/*
 * Opens the message list. Clicking the message row in MoreFragment starts MyMsgActivity from the
 * fragment, with no extras.
 */
package com.solvevan.driver.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.solvevan.driver.ui.activity.MyMsgActivity;

class MyMsgClickListener implements View.OnClickListener
{

    final MoreFragment parent;

    MyMsgClickListener(MoreFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        Intent intent = new Intent(parent.getActivity(), MyMsgActivity.class);
        parent.startActivity(intent);
    }


}
