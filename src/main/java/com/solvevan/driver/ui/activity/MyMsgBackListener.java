/*
 * Finishes MyMsgActivity when the attached view is clicked, closing the message screen.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

class MyMsgBackListener implements View.OnClickListener {
    final MyMsgActivity myMsgActivity;

    MyMsgBackListener(MyMsgActivity myMsgActivity) {
        this.myMsgActivity = myMsgActivity;
    }

    @Override
    public void onClick(View view) {
        myMsgActivity.finish();
    }
}
