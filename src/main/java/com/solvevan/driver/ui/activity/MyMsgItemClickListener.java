/*
 * Opens a web page for a tapped message in WebViewActivity. Cancellation messages show the order
 * page for the message's object id, and every other message shows the balance page.
 */
package com.solvevan.driver.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvevan.driver.db.MsgDb;
import com.solvevan.driver.util.ApiConstants;

class MyMsgItemClickListener implements AdapterView.OnItemClickListener {
    final MyMsgActivity myMsgActivity;

    MyMsgItemClickListener(MyMsgActivity myMsgActivity) {
        this.myMsgActivity = myMsgActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MsgDb msg = myMsgActivity.adapter.getMsgAt(position);
        // getSubCate must not return null, since equals is called on its result.
        String subCate = msg.getSubCate();

        Intent intent = null;
        if (subCate.equals("CANCEL_KUAICHE") || subCate.equals("CANCEL_BAOCHE")) {
            // Takes the text after the first underscore, so CANCEL_KUAICHE gives KUAICHE and
            // CANCEL_BAOCHE gives BAOCHE, which is sent as the subCate query value.
            String cate = subCate.substring(subCate.indexOf("_") + 1);
            intent = new Intent(myMsgActivity, WebViewActivity.class);
            intent.putExtra("url",
                    ApiConstants.URL_ORDER_PAGE + msg.getObjId() + "&subCate=" + cate);
        } else {
            intent = new Intent(myMsgActivity, WebViewActivity.class);
            intent.putExtra("url", ApiConstants.URL_BALANCE_PAGE);
        }

        myMsgActivity.startActivity(intent);
    }
}
