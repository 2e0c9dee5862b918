/*
 * Forwards route-guidance callbacks from the Baidu navigation SDK to the guide activity: the end
 * of guidance closes the activity, and any other action is only logged with its type, both integer
 * arguments and the object.
 */
package com.solvevan.driver.ui.activity;

import android.util.Log;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

class BNavigationListener implements BNRouteGuideManager.OnNavigationListener {

    final BNDemoGuideActivity activity;

    BNavigationListener(BNDemoGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * 导航结束时触发该方法.
     */
    @Override
    public void onNaviGuideEnd() {
        activity.finish();
    }

    @Override
    public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
        Log.e("BNDemoGuideActivity_notifyOtherAction",
                "actionType:" + actionType + "arg1:" + arg1 + "arg2:" + arg2 + "obj:" + obj.toString());
    }
}
