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
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        // 点击事件
        LineOrderBatch order = parent.batchOrderAdapter.getBatch(arg2 - 1);
        Intent intent = new Intent(parent.getActivity(), PCOrderListDetailActivity.class);
        intent.putExtra("batchId", order.getBatchId());
        parent.startActivity(intent);
    }



}
