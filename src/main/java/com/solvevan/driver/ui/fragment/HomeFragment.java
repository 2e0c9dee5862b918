/*
 * Driver home screen with a day summary, on-work and off-work buttons, and two pull-to-refresh
 * lists: batch line orders and nearby orders. Only the tab named in currentTab is visible at a
 * time. onCreateView binds the views, attaches listeners and a local broadcast receiver for push
 * actions, applies the stored work status, and then calls loadData. loadData does anything only
 * once the view exists and the inherited visible flag is set. Every call to switchTab reloads the
 * chosen tab's list: batch orders through one POST, nearby orders through a location lookup handed
 * to NearOrderLocationListener. changeWorkStatus posts a status change to the server, and
 * updateWorkStatus shows a status by starting or stopping the location services and swapping the
 * two buttons.
 */
package com.solvevan.driver.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.R;
import com.solvevan.driver.base.LazyFragment;
import com.solvevan.driver.db.DriverInfoDb;
import com.solvevan.driver.entity.LineOrderBatch;
import com.solvevan.driver.entity.NearOrder;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.response.BatchOrderListResData;
import com.solvevan.driver.net.response.RealTimeInfoResData;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.service.LocationService;
import com.solvevan.driver.service.PCBTrackService;
import com.solvevan.driver.ui.activity.HomePageActivity;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.ui.widget.RippleView;
import com.solvevan.driver.ui.widget.smoothprogressbar.SmoothProgressBar;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.DateUtils;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.LocationHelper;
import com.solvevan.driver.util.TtsManager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends LazyFragment {

	private CustomTitleLayout titleLayout;

	PullToRefreshListView nearOrderList;

	private TextView timeText;

	TextView orderNumText;

	TextView todayPriceText;

	NearOrderAdapter nearOrderAdapter;

	private TextView batchTabText;
	private TextView nearTabText;

	boolean created;

	private TextView batchTabLine;
	private TextView nearTabLine;
	PullToRefreshListView batchOrderList;
	BatchOrderAdapter batchOrderAdapter;

	/**
	 * Holds either "BATCH_ORDER" or "NEAR_ORDER". It belongs to the fragment rather than its view,
	 * so onResume and loadData reopen whichever tab was last passed to switchTab.
	 */
	String currentTab = "BATCH_ORDER";

	TextView emptyText;

	/**
	 * Guards loadData. It stays false until onCreateView has bound every view loadData touches, so
	 * an earlier loadData call does nothing.
	 */
	private boolean viewCreated;

	/**
	 * Assigned in onCreateView before updateMsgIcon first runs, because updateMsgIcon reads its
	 * viewPager.
	 */
	HomePageActivity homeActivity;

	public static HomeFragment newInstance() {
		HomeFragment fragment = new HomeFragment();
		return fragment;
	}

	private SmoothProgressBar progressBar;

	private RippleView offWorkButton;

	private RippleView onWorkButton;

	ConfirmDialog confirmDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_page_layout, container,
				false);

		nearOrderList = (PullToRefreshListView) view
				.findViewById(R.id.lv_near_order);

		titleLayout = (CustomTitleLayout) view.findViewById(R.id.title);

		timeText = (TextView) view.findViewById(R.id.tv_time);
		orderNumText = (TextView) view.findViewById(R.id.tv_order_num);
		todayPriceText = (TextView) view.findViewById(R.id.tv_today_price);
		batchTabText = (TextView) view.findViewById(R.id.tv_batchs);
		nearTabText = (TextView) view.findViewById(R.id.tv_near_order);
		batchTabLine = (TextView) view.findViewById(R.id.tv_batchs_tab_line);
		nearTabLine = (TextView) view
				.findViewById(R.id.tv_near_order_tab_line);
		batchOrderList = (PullToRefreshListView) view
				.findViewById(R.id.lv_batch_order);

		emptyText = (TextView) view.findViewById(R.id.tv_nodata);

		offWorkButton = (RippleView) view.findViewById(R.id.btn_offwork);
		onWorkButton = (RippleView) view.findViewById(R.id.btn_onwork);
		progressBar = (SmoothProgressBar) view.findViewById(R.id.spb);
		offWorkButton.setOnClickListener(new OffWorkClickListener(this));
		onWorkButton.setOnClickListener(new StartWorkClickListener(this));

		// Both lists allow only pull-down refresh, so neither triggers a pull-up load.
		batchOrderAdapter = new BatchOrderAdapter();
		batchOrderList.setAdapter(batchOrderAdapter);
		batchOrderList.setMode(Mode.PULL_FROM_START);

		nearOrderAdapter = new NearOrderAdapter();
		nearOrderList.setAdapter(nearOrderAdapter);
		nearOrderList.setMode(Mode.PULL_FROM_START);

		// The receiver is registered with the local broadcast manager only, so PushReceiver hears
		// these three actions only when they are sent in-process through that manager.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvevan.push.neworder.broadcast");
		filter.addAction("com.solvevan.push.pinche.assign.broadcast");
		filter.addAction("com.solvevan.push.cash.broadcast");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				orderReceiver, filter);

		nearOrderList.setOnRefreshListener(new NearOrderRefreshListener(this));

		batchOrderList.setOnRefreshListener(new BatchOrderRefreshListener(this));
		batchOrderList.setOnItemClickListener(new BatchOrderItemClickListener(
				this));

		batchTabText.setOnClickListener(new BatchOrderTabClickListener(this));
		nearTabText.setOnClickListener(new NearOrderTabClickListener(this));

		// Must precede updateMsgIcon below, which dereferences homeActivity.viewPager.
		homeActivity = (HomePageActivity) getActivity();

		titleLayout.setBackgroundColor(getActivity().getResources().getColor(
				R.color.titlebar_bg2));
		updateMsgIcon();
		titleLayout.setTitle("顺路行");
		titleLayout.setLeftText("我");
		titleLayout.setRightText("更多");
		titleLayout.setLeftVisibility(View.VISIBLE);
		titleLayout.setRightVisibility(View.VISIBLE);
		titleLayout.setLeftButtonClick(new PersonalTabClickListener(this));
		titleLayout.setRightButtonClick(new MoreTabClickListener(this));

		// Set before the work-status and loadData calls, so loadData's guard passes when the
		// fragment is already visible at this point.
		viewCreated = true;
		// With no stored driver record, both buttons keep their layout defaults and no service is
		// started or stopped here.
		DriverInfoDb driver = AppUtils.getDriverInfo(getActivity());
		if (driver != null) {
			updateWorkStatus(driver.getWorkStatus());
		}
		loadData();
		return view;
	}

	/**
	 * Field initializers run at construction, so the receiver already exists when onCreateView
	 * registers it.
	 */
	private BroadcastReceiver orderReceiver = new PushReceiver(this);

	/**
	 * Only "AT_WORK" and "OFF_WORK" change anything. Any other value, including null, goes
	 * straight to dismissing the loading dialog. The method casts getActivity(), so it must run
	 * while the fragment is attached.
	 */
	void updateWorkStatus(String status) {
		HomePageActivity act = (HomePageActivity) getActivity();

		// One intent names LocationService for both branches. Stopping a service matches by
		// component, so the interval extra matters only when starting.
		Intent serviceIntent = new Intent(act, LocationService.class);

		if ("AT_WORK".equals(status)) {
			progressBar.progressiveStart();
			// The interval is passed under KEY_LOCATION_TIME, and the service is started again
			// every time the status becomes AT_WORK.
			serviceIntent.putExtra(ApiConstants.KEY_LOCATION_TIME, ApiConstants.FIFTEEN_SECONDS_MS);
			act.startService(serviceIntent);
			TtsManager.getInstance().speak("已开始接单");
			offWorkButton.setVisibility(View.VISIBLE);

			onWorkButton.setVisibility(View.GONE);
		} else if ("OFF_WORK".equals(status)) {
			progressBar.progressiveStop();
			act.stopService(serviceIntent);
			// Going off work also stops the track service, which this method never starts.
			Intent intent = new Intent(act, PCBTrackService.class);
			act.stopService(intent);
			TtsManager.getInstance().speak("已停止接单");
			offWorkButton.setVisibility(View.GONE);
			onWorkButton.setVisibility(View.VISIBLE);
		}
		// Closes the loading dialog that changeWorkStatus opens, whatever the status value.
		act.dismissLoading();
	}

	/**
	 * An action of 0 posts to the on-work endpoint; any other value, such as 1 or -1, posts to the
	 * off-work endpoint. The post token travels in the query string while the body is
	 * form-encoded. WorkStatusCallback receives the action and the activity, so it can act on the
	 * reply.
	 */
	void changeWorkStatus(int action) {
		HomePageActivity act = (HomePageActivity) getActivity();

		act.showLoading("加载中");
		String url = "";
		if (action == 0) {
			url = ApiConstants.URL_ON_WORK;

		} else {
			url = ApiConstants.URL_OFF_WORK;
		}

		HttpRequest<StringResData> request = new HttpRequest<StringResData>();
		request.setUrl(url + "?postToken=" + AppUtils.getPostToken(act));
		request.setMethod(HttpMethod.POST);
		request.setContentType(ContentType.FORM);
		request.setResponseType(StringResData.class);
		HttpRequester requester = new HttpRequester();
		requester.send(request, new WorkStatusCallback(this, action, act), act);
	}

	/**
	 * The message icon is shown or hidden only while the activity's pager is on page 1. On any
	 * other page its visibility is left as it was.
	 */
	void updateMsgIcon() {
		if (homeActivity.viewPager.getCurrentItem() == 1) {
			boolean value = AppUtils.hasUnreadMsg(getActivity());
			if (value) {
				titleLayout.getMsgIcon().setVisibility(View.VISIBLE);
			} else {
				titleLayout.getMsgIcon().setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// onCreateView registers the receiver again for each new view.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(orderReceiver);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Every resume reloads the current tab's list and refreshes the date text. The real-time
		// summary request is made only from loadData.
		super.onResume();
		updateMsgIcon();
		switchTab(currentTab);
		timeText.setText(DateUtils.getChineseDate());
	}

	/**
	 * The tab is recorded first, so a later resume reopens it. An unknown key only hides the empty
	 * text and loads nothing.
	 */
	void switchTab(String tab) {
		currentTab = tab;
		emptyText.setVisibility(View.GONE);
		if ("BATCH_ORDER".equals(tab)) {
			batchOrderList.setVisibility(View.VISIBLE);
			nearOrderList.setVisibility(View.GONE);
			// Any exception while restyling the tabs is swallowed, so the list load below still
			// runs.
			try {
				batchTabLine.setVisibility(View.VISIBLE);
				nearTabLine.setVisibility(View.INVISIBLE);

				batchTabText.setTextColor(getActivity().getResources()
						.getColor(R.color.home_tab_press_textcolor));
				nearTabText.setTextColor(getActivity().getResources()
						.getColor(R.color.home_tab_default_textcolor));
			} catch (Exception e) {
			}

			loadBatchOrders();
		} else if ("NEAR_ORDER".equals(tab)) {
			batchOrderList.setVisibility(View.GONE);
			nearOrderList.setVisibility(View.VISIBLE);
			try {
				batchTabLine.setVisibility(View.INVISIBLE);
				nearTabLine.setVisibility(View.VISIBLE);

				batchTabText.setTextColor(getActivity().getResources()
						.getColor(R.color.home_tab_default_textcolor));
				nearTabText.setTextColor(getActivity().getResources().getColor(
						R.color.home_tab_press_textcolor));
			} catch (Exception e) {
			}

			loadNearOrders();
		}
	}

	/**
	 * The nearby list is not requested here directly. A location lookup is started, and its result
	 * goes to NearOrderLocationListener together with this fragment.
	 */
	public void loadNearOrders() {
		LocationHelper.getInstance().locate(new NearOrderLocationListener(this), false);
	}

	/**
	 * The request sends no paging or token parameters, and BatchOrderListCallback handles the
	 * response.
	 */
	public void loadBatchOrders() {
		HttpRequest<BatchOrderListResData> request = new HttpRequest<BatchOrderListResData>();
		request.setUrl(ApiConstants.URL_GET_BATCH_LINE_ORDERS);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ContentType.FORM);
		request.setResponseType(BatchOrderListResData.class);
		HttpRequester requester = new HttpRequester();
		requester.send(request, new BatchOrderListCallback(this),
				getActivity());
	}

	@Override
	protected void loadData() {
		// Does nothing until both viewCreated and the inherited visible flag hold. After that,
		// every call refetches the summary, refreshes the message icon and reloads the current
		// tab.
		if (viewCreated && visible) {
			loadRealTimeInfo();
			updateMsgIcon();
			switchTab(currentTab);
		}
	}

	private void loadRealTimeInfo() {
		HttpRequest<RealTimeInfoResData> request = new HttpRequest<RealTimeInfoResData>();
		request.setUrl(ApiConstants.URL_GET_REAL_TIME_INFOS);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ContentType.FORM);
		request.setResponseType(RealTimeInfoResData.class);
		HttpRequester requester = new HttpRequester();
		requester.send(request, new RealTimeInfoCallback(HomeFragment.this),
				getActivity());
	}

	/**
	 * Adapter for nearby orders. Rows only accumulate through addOrders and are removed only by
	 * clear.
	 */
	class NearOrderAdapter extends BaseAdapter {
		final HomeFragment fragment = HomeFragment.this;

		public NearOrderAdapter() {
			orders = new ArrayList<NearOrder>();
		}

		/**
		 * Assigned in the constructor body, which runs after the instance initializer below, so
		 * both orders and inflater are set before any adapter method is called.
		 */
		private ArrayList<NearOrder> orders;

		private LayoutInflater inflater;

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		/**
		 * Appends only orders not already held, comparing with NearOrder's equals and keeping
		 * first-seen order. For example, holding A,B and adding B,C gives A,B,C. The list is then
		 * notified once.
		 */
		public void addOrders(List<NearOrder> list) {
			for (NearOrder s : list) {
				if (!orders.contains(s)) {
					orders.add(s);
				}
			}
			this.notifyDataSetChanged();
		}

		/**
		 * Positions must lie in 0..getCount()-1; otherwise ArrayList.get throws.
		 */
		public NearOrder getOrder(int position) {
			NearOrder ord = null;
			if (orders != null) {
				ord = orders.get(position);
			}

			return ord;
		}
		{
			this.inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			int size = 0;
			if (orders != null) {
				size = orders.size();
			}
			return size;
		}

		@Override
		public Object getItem(int location) {
			return getOrder(location);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class NearOrderViewHolder {
			public TextView orderTimeText;
			public TextView acceptText;
			public TextView startNameText;
			public TextView endNameText;
			public TextView stateText;
			public TextView orderNumText;
		}

		/**
		 * Rows are recycled through the holder stored in the view's tag. Every field that differs
		 * by subcategory is reset before it is filled, so a recycled row shows nothing stale.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			NearOrderViewHolder holder;
			NearOrder order = getOrder(position);
			if (convertView == null) {
				holder = new NearOrderViewHolder();
				convertView = this.inflater.inflate(
						R.layout.near_order_list_item_layout, parent, false);
				holder.orderTimeText = (TextView) convertView
						.findViewById(R.id.tv_order_time);
				holder.acceptText = (TextView) convertView
						.findViewById(R.id.tv_accept_order);
				holder.startNameText = (TextView) convertView
						.findViewById(R.id.tv_start_name);
				holder.endNameText = (TextView) convertView
						.findViewById(R.id.tv_end_name);
				holder.stateText = (TextView) convertView
						.findViewById(R.id.tv_order_state);
				holder.orderNumText = (TextView) convertView
						.findViewById(R.id.tv_order_num);
				convertView.setTag(holder);
			} else {
				holder = (NearOrderViewHolder) convertView.getTag();
			}

			try {
				holder.endNameText.setText(order.getEndName() + "");
				holder.startNameText.setText(order.getStartName() + "");
				// Hidden by default and shown only for PINCHE rows, so a recycled carpool row's
				// count does not carry over.
				holder.orderNumText.setVisibility(View.GONE);
				// Bound and cleared first, so a row whose time can't be read keeps nothing of the
				// recycled row's order.
				holder.acceptText
						.setOnClickListener(new NearOrderAcceptClickListener(this, order));
				holder.stateText.setText("");
				holder.orderTimeText.setText("");

				String subcate = order.getSubCate();
				// The creation time is formatted before the subcategory is checked, so every row,
				// PINCHE and AIRDROME included, needs a create time. If any step throws, the rest
				// of the row stays as cleared above.
				String ts = DateUtils.formatTimestampWith(order.getCreateTime()
						.getTimestamp(), "MM月dd日 HH:mm");
				if (subcate.equals("KUAICHE")) {
					holder.stateText.setText("快车订单");
					holder.orderTimeText.setText(ts + "");
				} else if (subcate.equals("PINCHE")) {
					holder.stateText.setText("拼车订单");
					// A PINCHE row shows the start appointment with date and time and the end with
					// clock time only, joined by a dash. It also shows the seat count; for
					// example, num 3 shows "3人".
					String sat = DateUtils
							.formatTimestampWith(order.getStartAppointment()
									.getTimestamp(), "MM月dd日 HH:mm");
					String eat = DateUtils
							.formatTimestampWith(order.getEndAppointment()
									.getTimestamp(), "HH:mm");
					holder.orderTimeText.setText(sat + "-" + eat);
					holder.orderNumText.setVisibility(View.VISIBLE);
					holder.orderNumText.setText(order.getNum() + "人");
				} else if (subcate.equals("BAOCHE")) {
					holder.stateText.setText("包车订单");
					holder.orderTimeText.setText(ts + "");
				} else if (subcate.equals("AIRDROME")) {
					holder.stateText.setText("机场专线");
					String sat = DateUtils
							.formatTimestampWith(order.getStartAppointment()
									.getTimestamp(), "MM月dd日 HH:mm");
					holder.orderTimeText.setText(sat);
				} else {
					holder.orderTimeText.setText(ts);
				}
			} catch (Exception e) {
			}

			return convertView;
		}

		/**
		 * Sends no change notification, so the list redraws only on a later notify, such as the
		 * one addOrders makes.
		 */
		public void clear() {
			this.orders.clear();
		}
	}

	/**
	 * Adapter for batch line orders, using the same append-only, duplicate-skipping scheme as
	 * NearOrderAdapter.
	 */
	class BatchOrderAdapter extends BaseAdapter {

		public BatchOrderAdapter() {
			batches = new ArrayList<LineOrderBatch>();
		}

		private ArrayList<LineOrderBatch> batches;

		private LayoutInflater inflater;

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		public void addBatches(List<LineOrderBatch> list) {
			for (LineOrderBatch s : list) {
				if (!batches.contains(s)) {
					batches.add(s);
				}
			}
			this.notifyDataSetChanged();
		}

		public LineOrderBatch getBatch(int position) {
			LineOrderBatch ord = null;
			if (batches != null) {
				ord = batches.get(position);
			}

			return ord;
		}
		{
			this.inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			int size = 0;
			if (batches != null) {
				size = batches.size();
			}
			return size;
		}

		@Override
		public Object getItem(int location) {
			return getBatch(location);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class BatchOrderViewHolder {
			public TextView orderTimeText;
			public TextView startNameText;
			public TextView endNameText;
			public TextView peopleNumText;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			BatchOrderViewHolder holder;
			LineOrderBatch order = getBatch(position);
			if (convertView == null) {
				holder = new BatchOrderViewHolder();
				convertView = this.inflater.inflate(
						R.layout.batch_order_list_item_layout, parent, false);
				holder.orderTimeText = (TextView) convertView
						.findViewById(R.id.tv_order_time);
				holder.startNameText = (TextView) convertView
						.findViewById(R.id.tv_start_name);
				holder.endNameText = (TextView) convertView
						.findViewById(R.id.tv_end_name);
				holder.peopleNumText = (TextView) convertView
						.findViewById(R.id.tv_order_people_num);
				convertView.setTag(holder);
			} else {
				holder = (BatchOrderViewHolder) convertView.getTag();
			}

			// Every text field is overwritten on each bind, so recycled rows need no reset. The
			// time reads as start date and time, a dash, then end clock time, and the people count
			// is totalNum followed by a suffix.
			String sat = DateUtils
					.formatTimestampWith(order.getStartAppointment()
							.getTimestamp(), "MM月dd日 HH:mm");
			String eat = DateUtils.formatTimestampWith(order
					.getEndAppointment().getTimestamp(), "HH:mm");
			holder.orderTimeText.setText(sat + "-" + eat);
			holder.endNameText.setText(order.getEndName() + "");
			holder.startNameText.setText(order.getStartName() + "");
			holder.peopleNumText.setText(order.getTotalNum() + "人");

			return convertView;
		}

		public void clear() {
			this.batches.clear();
		}
	}

	/**
	 * Like loadNearOrders, this starts a location lookup and leaves the work to
	 * SystemParamLocationListener.
	 */
	void loadSystemParams() {
		LocationHelper.getInstance().locate(new SystemParamLocationListener(this), false);
	}
}
