/*
 * Runs route-guidance UI actions on the looper passed in, switching on the message code defined by
 * the guide activity. One code refreshes the route markers, one hides the customized layer, and
 * one replaces the navigation end node; other codes are ignored.
 */
package com.solvevan.driver.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

class NavigationHandler extends Handler {

    final BNDemoGuideActivity activity;

    NavigationHandler(BNDemoGuideActivity activity, Looper looper) {
        // Messages are handled on the thread of this looper, so passing the main looper keeps the
        // SDK and view calls on the UI thread.
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BNDemoGuideActivity.MSG_REFRESH) {
            activity.showRoutePlanMarker();
        } else if (msg.what == BNDemoGuideActivity.MSG_CHECK_ROUTE) {
            BNRouteGuideManager.getInstance().showCustomizedLayer(false);
        } else if (msg.what == BNDemoGuideActivity.MSG_CLOSE_GUIDE) {
            // The new end point is built from fixed constants in GCJ-02 coordinates, not from
            // order data.
            BNRouteGuideManager.getInstance().resetEndNodeInNavi(
                    new BNRoutePlanNode(116.21142, 40.85087, "百度大厦11",
                            null, BNRoutePlanNode.CoordinateType.GCJ02));
        }
    }
}
