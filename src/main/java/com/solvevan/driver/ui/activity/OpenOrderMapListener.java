/*
 * Click handler that opens PCOrderDetailMapActivity and passes the activity's order list in a
 * bundle under the key mOrders.
 */
package com.solvevan.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class OpenOrderMapListener implements View.OnClickListener {

    final PCOrderListDetailActivity activity;

    OpenOrderMapListener(PCOrderListDetailActivity act) {
        activity=act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PCOrderDetailMapActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires activity.orders to be Serializable at runtime; otherwise a
        // ClassCastException is thrown here.
        bundle.putSerializable("mOrders", (Serializable) activity.orders);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
