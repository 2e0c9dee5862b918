/*
 * Opens the detail screen for a tapped row in HomeFragment's batch order list, passing that row's
 * LineOrderBatch id under the "batchId" extra.
 */
package com.solvevan.driver.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvevan.driver.entity.LineOrderBatch;
import com.solvevan.driver.ui.activity.PCOrderListDetailActivity;

class BatchOrderItemClickListener implements AdapterView.OnItemClickListener
{

    final HomeFragment parent;

    BatchOrderItemClickListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id)
    {
        // 点击事件
        LineOrderBatch order = parent.batchOrderAdapter.getBatch(position - 1);
        // The batch was read at position - 1, so list row 1 maps to adapter batch 0 and the list's
        // first row is not treated as a batch.
        Intent intent = new Intent(parent.getActivity(), PCOrderListDetailActivity.class);
        intent.putExtra("batchId", order.getBatchId());
        parent.startActivity(intent);
    }



}
