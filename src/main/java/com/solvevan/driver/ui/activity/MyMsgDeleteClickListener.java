/*
 * On click, asks MyMsgActivity to show its confirmation dialog with the delete prompt; nothing is
 * deleted here.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.R;

class MyMsgDeleteClickListener implements View.OnClickListener {
    final MyMsgActivity myMsgActivity;

    MyMsgDeleteClickListener(MyMsgActivity myMsgActivity) {
        this.myMsgActivity = myMsgActivity;
    }

    @Override
    public void onClick(View v) {
        myMsgActivity.showConfirmDialog(R.string.confirm_delete_dialog);
    }
}
