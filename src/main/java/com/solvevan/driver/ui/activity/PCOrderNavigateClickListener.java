/*
 * Starts route navigation for a line order from the driver's last saved position on the map
 * activity. The destination depends on the order status: 200 routes to the order's start point,
 * 300 or above routes to its end point, and any other status launches nothing.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.solvevan.driver.entity.LineOrder;
import com.solvevan.driver.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class PCOrderNavigateClickListener implements View.OnClickListener {
    final PCOrderDetailMapActivity.OrderMarkerOverlay overlay;

    private final LineOrder lineOrder;

    PCOrderNavigateClickListener(PCOrderDetailMapActivity.OrderMarkerOverlay overlay, LineOrder lineOrder) {
        this.overlay = overlay;
        this.lineOrder = lineOrder;
    }

    @Override
    public void onClick(View v) {
        // Returns early when AppUtils.isRepeatedCall reports true, so such clicks launch no
        // navigation.
        if (AppUtils.isRepeatedCall()) {
            return;
        }

        // 获取用户定位点
        BNRoutePlanNode mSNode = null;
        // 获取订单目的地
        BNRoutePlanNode mENode = null;

        int status = lineOrder.getStatus();
        if (status == 200) {
            // Order coordinates are divided by 1E6 to give BD09LL degrees, so 116404000 becomes
            // 116.404.
            mENode = new BNRoutePlanNode(lineOrder.getStartLng() / 1E6, lineOrder.getStartLat() / 1E6, "起点", null,
                    BNRoutePlanNode.CoordinateType.BD09LL);
        } else if (status >= 300) {
            mENode = new BNRoutePlanNode(lineOrder.getEndLng() / 1E6, lineOrder.getEndLat() / 1E6, "终点", null,
                    BNRoutePlanNode.CoordinateType.BD09LL);
        }

        // The start node is always built from the activity's myLongitude and myLatitude, so only
        // the end node can be missing.
        mSNode = new BNRoutePlanNode(overlay.mapActivity.myLongitude, overlay.mapActivity.myLatitude, "起点",
                null, BNRoutePlanNode.CoordinateType.BD09LL);

        if (mSNode != null && mENode != null) {
            List<BNRoutePlanNode> list = new ArrayList<>();
            list.add(mSNode);
            list.add(mENode);

            // NaviRoutePlanListener is an inner class of the map activity, so it is created
            // through that instance.
            BaiduNaviManager.getInstance().launchNavigator(overlay.mapActivity, list, 1, true,
                    overlay.mapActivity.new NaviRoutePlanListener(mSNode));
        }
    }
}
