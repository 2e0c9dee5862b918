// Plain stand-in for the Baidu navi SDK class BNRouteGuideManager (no real SDK here).
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide screen of the last launched route: a text naming its start and end (and the shown
 * custom layer points). Back ends the guidance through the listener's onNaviGuideEnd.
 */
public class BNRouteGuideManager {

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    /** A point for the custom layer; the text view lists its position, not its icon or mode. */
    public static class CustomizedLayerItem {

        final BNRoutePlanNode node;

        public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType coordinateType,
                Drawable icon, int mode) {
            node = new BNRoutePlanNode(longitude, latitude, null, null, coordinateType);
        }
    }

    private static BNRouteGuideManager instance;

    private TextView view;
    private OnNavigationListener listener;
    private BNRoutePlanNode start;
    private BNRoutePlanNode end;
    private List<CustomizedLayerItem> layerItems = new ArrayList<CustomizedLayerItem>();
    private boolean layerShown;

    private BNRouteGuideManager() {
    }

    public static synchronized BNRouteGuideManager getInstance() {
        if (instance == null) {
            instance = new BNRouteGuideManager();
        }
        return instance;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoute();
        start = route != null ? route.get(0) : null;
        end = route != null ? route.get(route.size() - 1) : null;
        layerItems = new ArrayList<CustomizedLayerItem>();
        layerShown = false;
        view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        refresh();
        return view;
    }

    /** Nothing to resume: there is no guidance engine here. */
    public void onResume() {
    }

    /** Nothing to pause: there is no guidance engine here. */
    public void onPause() {
    }

    /** Nothing to stop: there is no guidance engine here. */
    public void onStop() {
    }

    public void onDestroy() {
        view = null;
        listener = null;
    }

    /** Ends the guidance; the flag is not used. */
    public void onBackPressed(boolean flag) {
        if (listener != null) {
            listener.onNaviGuideEnd();
        }
    }

    /** The text view lays itself out again; nothing else depends on the configuration. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
        layerItems = new ArrayList<CustomizedLayerItem>(items);
        refresh();
    }

    public void showCustomizedLayer(boolean show) {
        layerShown = show;
        refresh();
    }

    public void resetEndNodeInNavi(BNRoutePlanNode node) {
        end = node;
        refresh();
    }

    private void refresh() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (end == null) {
            text.append("没有路线");
        } else {
            text.append("导航：").append(start.label()).append("\n→ ").append(end.label());
        }
        if (layerShown) {
            for (CustomizedLayerItem item : layerItems) {
                text.append("\n• ").append(item.node.label());
            }
        }
        view.setText(text);
    }
}
