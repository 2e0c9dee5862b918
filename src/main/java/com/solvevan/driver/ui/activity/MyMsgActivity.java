/*
 * Lists the stored notification messages that AppUtils.loadMessages returns, through a MsgAdapter.
 * The title bar has back and clear actions. The item, back and clear listeners, and the confirm
 * dialog's listener, all receive this activity. loadMessages is public so it can be called again
 * to refresh the list. It switches between the list and an empty view.
 */
package com.solvevan.driver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.db.MsgDb;
import com.solvevan.driver.ui.adapter.MsgAdapter;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.util.AppUtils;

import java.util.List;

public class MyMsgActivity extends BaseActivity {

    @ViewInject(value = R.id.title)
    private CustomTitleLayout titleLayout;

    @ViewInject(value = R.id.lv_order)
    private ListView listView;

    @ViewInject(value = R.id.tv_null)
    private TextView emptyView;

    ConfirmDialog dialog;

    /**
     * Created in onCreate before loadMessages first runs, because loadMessages clears it on every
     * call.
     */
    MsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_list_layout);
        ViewUtils.inject(this);

        initTitle();

        adapter = new MsgAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyMsgItemClickListener(this));
        loadMessages();
    }

    private void initTitle() {
        titleLayout.setTitle("通知消息");
        titleLayout.setLeftText("返回");
        titleLayout.setRightText("清空");
        titleLayout.setLeftButtonClick(new MyMsgBackListener(this));
        titleLayout.setRightButtonClick(new MyMsgDeleteClickListener(this));
    }

    public void showConfirmDialog(int msgResId) {
        // Each call builds a new dialog with the given message and replaces the previous
        // reference.
        dialog = new ConfirmDialog(this, R.style.confirmDialog, msgResId, true, new MyMsgDeleteDialogListener(this));
        dialog.show();
    }

    public void loadMessages() {
        // Clearing first lets a repeat call rebuild the list instead of appending to it.
        adapter.clearItems();
        showLoading("请稍后...");
        List<MsgDb> msgDbList = AppUtils.loadMessages(this);
        // A null or empty result shows the empty view and hides the title's clear text. Clearing
        // is therefore offered only while messages are listed.
        if (msgDbList != null && msgDbList.size() > 0) {
            adapter.addUnique(msgDbList);

            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            titleLayout.getRightTextView().setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            titleLayout.getRightTextView().setVisibility(View.GONE);
        }
        dismissLoading();
    }
}
