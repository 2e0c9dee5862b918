/*
 * Shows the "more" page: a grid of four fixed entries, a message row whose colours reflect unread
 * messages, and a title bar whose left button returns to pager page 1. The content is refreshed in
 * onResume and also through the lazy-load hook once the view exists and the fragment is visible. A
 * local broadcast receiver for the cash push action is registered when the view is built and
 * unregistered in onDestroy. Taps on grid items go to MoreItemClickListener, which maps positions
 * to URLs, so the entry order in both files must match.
 */
package com.solvevan.driver.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvevan.driver.R;
import com.solvevan.driver.base.LazyFragment;
import com.solvevan.driver.ui.activity.HomePageActivity;
import com.solvevan.driver.ui.adapter.StringAdapter;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends LazyFragment {
    /**
     * Set once the views are found. loadData checks it together with the inherited visible flag,
     * so loadData never calls refreshContent before msgText, msgLayout and adapter exist.
     */
    private boolean viewCreated;

    public static MoreFragment newInstance() {
        MoreFragment fragment = new MoreFragment();
        return fragment;
    }

    private GridView gridView;
    private TextView msgText;
    private CustomTitleLayout titleLayout;
    private RelativeLayout msgLayout;
    private StringAdapter adapter;
    /**
     * Created with the fragment, before any view exists, so the same receiver instance is both
     * registered and later unregistered.
     */
    private BroadcastReceiver cashReceiver = new CashBroadcastReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_page_layout, container, false);
        gridView = (GridView) view.findViewById(R.id.gv_more);
        msgText = (TextView) view.findViewById(R.id.tv_msg);
        msgLayout = (RelativeLayout) view.findViewById(R.id.rl_msg_bg);
        titleLayout = (CustomTitleLayout) view.findViewById(R.id.title);

        adapter = new StringAdapter(getActivity());
        gridView.setAdapter(adapter);

        viewCreated = true;
        // Placed after the adapter is set and viewCreated is true, because refreshContent writes
        // to the adapter and the views.
        loadData();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvevan.push.cash.broadcast");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(cashReceiver, filter);

        gridView.setOnItemClickListener(new MoreItemClickListener(this));
        msgLayout.setOnClickListener(new MyMsgClickListener(this));
        HomePageActivity activity = (HomePageActivity) getActivity();

        titleLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.titlebar_bg));
        titleLayout.getLeftTextView().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.titlebar_left_arrow));
        titleLayout.getMsgIcon().setVisibility(View.GONE);

        titleLayout.setTitle("更多");
        titleLayout.setLeftText("");
        titleLayout.setLeftVisibility(View.VISIBLE);
        titleLayout.setRightVisibility(View.GONE);
        titleLayout.setLeftButtonClick(new HomeTabClickListener(this, activity));
        return view;
    }


    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cashReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshContent();
    }

    public void refreshContent() {
        List<String> param = new ArrayList<String>();
        param.add("推荐有奖");
        param.add("司机必读");
        param.add("服务中心");
        param.add("设置");
        // Called on every refresh with the same four labels. Their order fixes grid positions 0 to
        // 3, which MoreItemClickListener maps to the recommend, help, service and settings URLs.
        adapter.addUnique(param);
        // Any exception while styling is swallowed, for example when there is no activity, and the
        // message row keeps its previous look.
        try {
            if (AppUtils.hasUnreadMsg(getActivity())) {
                msgText.setTextColor(getActivity().getResources().getColor(R.color.white));
                msgLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.more_msg_unread));
            } else {
                msgText.setTextColor(getActivity().getResources().getColor(R.color.more_item_textcolor));
                msgLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.more_msg));
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void loadData() {
        if (viewCreated && visible) {
            refreshContent();
        }
    }

}
