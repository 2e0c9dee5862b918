/*
 * Answers the message-delete confirmation dialog on MyMsgActivity. Confirming clears the stored
 * messages through AppUtils, and cancelling dismisses the activity's dialog field.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

class MyMsgDeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final MyMsgActivity myMsgActivity;

    MyMsgDeleteDialogListener(MyMsgActivity myMsgActivity) {
        this.myMsgActivity = myMsgActivity;
    }

    @Override
    public void onConfirm() {
        // The list reloads only when clearMessages returns true; otherwise a retry toast shows.
        if (AppUtils.clearMessages(myMsgActivity)) {
            myMsgActivity.loadMessages();
        } else {
            ToastUtils.showToastLong(myMsgActivity, "删除失败,请重试~");
        }
    }

    @Override
    public void onCancel() {
        // Only this path calls dismiss, so onConfirm leaves the dialog as it is.
        myMsgActivity.dialog.dismiss();
    }
}
