// Plain stand-in for the Baidu navi SDK class BaiduNaviManager (no real SDK here).
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no navigation engine to load: init reports success, and launchNavigator accepts any route of
 * two or more nodes, keeping it for BNRouteGuideManager. Listeners are called on the main thread.
 */
public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String message);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static BaiduNaviManager instance;

    private List<BNRoutePlanNode> route;

    private BaiduNaviManager() {
    }

    public static synchronized BaiduNaviManager getInstance() {
        if (instance == null) {
            instance = new BaiduNaviManager();
        }
        return instance;
    }

    /** sdkPath, dirName and ttsCallback are not used: there is no engine data or speech here. */
    public void init(Activity activity, String sdkPath, String dirName, final NaviInitListener listener,
            Object ttsCallback) {
        if (listener == null) {
            return;
        }
        // The Baidu SDK checks the app key and loads its engine before it reports; here the three
        // callbacks are posted at once, always with status 0 and success.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.initStart();
                listener.onAuthResult(0, "");
                listener.initSuccess();
            }
        });
    }

    /** preference and realGps do not change the plain straight route. */
    public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean realGps,
            final RoutePlanListener listener) {
        // No route is planned and no navigation screen is opened here; the listener only learns
        // whether at least two nodes came.
        final boolean planned = nodes != null && nodes.size() >= 2;
        if (planned) {
            route = new ArrayList<BNRoutePlanNode>(nodes);
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (planned) {
                    listener.onJumpToNavigator();
                } else {
                    listener.onRoutePlanFailed();
                }
            }
        });
    }

    List<BNRoutePlanNode> getRoute() {
        return route;
    }
}
