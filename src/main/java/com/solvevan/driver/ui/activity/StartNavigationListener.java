/*
 * Starts Baidu navigation for one line order, routing from the activity's startLng and startLat.
 * The destination depends on order status: the order's start point at 200, its end point at 300 or
 * above, and none otherwise, in which case nothing launches. Route events go to a new
 * NavigationRouteListener on the activity.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.solvevan.driver.entity.LineOrder;
import com.solvevan.driver.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class StartNavigationListener implements View.OnClickListener{

    final PCOrderListDetailActivity.OrderAdapter holder;

    private final LineOrder order;

    StartNavigationListener(PCOrderListDetailActivity.OrderAdapter hol, LineOrder ord) {
        holder=hol;
        order=ord;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isRepeatedCall()) {
            BNRoutePlanNode sNode = null;
            BNRoutePlanNode eNode = null;
            int status = order.getStatus();
            if (status == 200) {
                // Order coordinates are integers scaled by 1e6 and divided back to degrees. For
                // example, 116404000 becomes 116.404.
                eNode = new BNRoutePlanNode(order.getStartLng().intValue() / 1E6, order.getStartLat().intValue() / 1E6, "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            } else if (status >= 300) {
                eNode = new BNRoutePlanNode(order.getEndLng().intValue() / 1E6, order.getEndLat().intValue() / 1E6, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            }
            // sNode is always built here, so only eNode can be null at the check below.
            sNode = new BNRoutePlanNode(holder.activity.startLng, holder.activity.startLat, "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            if (sNode != null && eNode != null) {
                List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
                list.add(sNode);
                list.add(eNode);
                BaiduNaviManager.getInstance().launchNavigator(holder.activity, list, 1, true, holder.activity.new NavigationRouteListener(sNode));
            }
        }
    }
}
