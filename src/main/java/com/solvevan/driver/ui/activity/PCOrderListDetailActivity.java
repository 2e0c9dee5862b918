/*
 * Shows a pull-to-refresh list of the line orders in one batch and lets the driver move each order
 * through its status steps, adjust its price, cancel it or reassign it to another driver. Orders
 * are fetched over HTTP for the batchId intent extra and merged into OrderAdapter, which renders
 * each row's price breakdown and status-specific hint and action label. Steps that need the
 * driver's position (status changes, cancellation, pay-status checks, the set-out request) first
 * call LocationHelper.locate, and the listener passed to it carries the order id, reason or URL on
 * to the request. The price and cancel popups share the popupWindow field and dim the window
 * through setWindowAlpha, and DismissListener restores it. Push broadcasts for assignment,
 * cancellation and cash are received only between onResume and onPause.
 */
package com.solvevan.driver.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.entity.DriverContacts;
import com.solvevan.driver.entity.LineOrder;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.ChangeDriverReq;
import com.solvevan.driver.net.response.LineOrderListResData;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.ui.widget.AmountTextWatcher;
import com.solvevan.driver.ui.widget.CircleImageView;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.FloatImageWindow;
import com.solvevan.driver.util.LocationHelper;
import com.solvevan.driver.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screen state as package-visible fields so the separate listener and callback classes,
 * which are all constructed with a reference to this activity or its adapter, can reach it.
 */
public class PCOrderListDetailActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private CustomTitleLayout titleLayout;

	@ViewInject(R.id.btn_setout)
	Button setOutButton;
	
	@ViewInject(R.id.lv_order_list)
	PullToRefreshListView orderListView;
	
	@ViewInject(R.id.tv_time)
	TextView timeView;

	// data
	List<LineOrder> orders;
	int lastBatch;
	double startLat;
	double startLng;
	/**
	 * The adapter keeps its own order list, separate from the activity's orders field; the rows
	 * come only from the adapter's list.
	 */
	OrderAdapter orderAdapter;
	/**
	 * Shared by the price popup and the cancel popup; each showOrderPopup or showCancelPopup call
	 * replaces the reference with the newest window.
	 */
	PopupWindow popupWindow;
	LineOrder selectedOrder;
	/**
	 * Reassigned on every showOrderPopup call, so it always refers to the amount field of the most
	 * recently opened price popup.
	 */
	EditText priceEdit;
	boolean allAboard = false;
	boolean allArrived = false;
	int bookedSeats = 0;

	final CharSequence[] dialogItems = { "改派订单", "取消订单" };

	ConfirmDialog confirmDialog;

	/**
	 * Created once with the activity and reused, so onResume and onPause register and unregister
	 * the same instance.
	 */
	private BroadcastReceiver pushReceiver = new PCOrderListDetailReceiver(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK is initialized with the application context before the layout is
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.pc_order_detail_list_layout);
		// Injection has to follow setContentView so the @ViewInject fields resolve against this
		// layout; initTitleBar and the adapter setup below depend on them being non-null.
		ViewUtils.inject(this);
		AppUtils.getInstance().initNavi(this);
		showLoading("加载中");
		orders = new ArrayList<LineOrder>();
		initTitleBar();
		orderAdapter = new OrderAdapter(this);
		orderListView.setAdapter(orderAdapter);
		setOutButton.setOnClickListener(new SetOutClickListener(this));

		// PULL_FROM_START allows only pull-down refresh; no pull-up paging is offered.
		orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		orderListView.setOnRefreshListener(new OrderListRefreshListener(this));
		((ListView) orderListView.getRefreshableView()).setOnItemLongClickListener(new OrderItemLongClickListener(this));
	}

	// 取消订单
	final void requestCancelLimits(int lineOrderId) {
		showLoading("请稍等...");

		// The request body carries no order id; lineOrderId is passed only to DriverListCallback,
		// which receives it together with the response.
		HttpRequest<StringResData> request = new HttpRequest<StringResData>();
		request.setUrl(ApiConstants.URL_LINE_CANCEL_LIMITS);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ApiConstants.ContentType.FORM);
		request.setResponseType(StringResData.class);
		HttpRequester requester = new HttpRequester();
		requester.send(request, new DriverListCallback(this, lineOrderId), this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any returned Intent is read as a chosen driver, whatever requestCode and resultCode are,
		// and the DriverContacts under the "contacts" extra becomes the subject of a reassignment
		// confirmation.
		if (data != null) {
			DriverContacts contacts = (DriverContacts) data.getSerializableExtra("contacts");

			// ReassignConfirmListener keeps the chosen contacts, so the driver details are still
			// available when the confirm button is pressed.
			confirmDialog = new ConfirmDialog(this, R.style.confirmDialog, "是否要改派该订单给 " + contacts.getRealName() + " 师傅?", true, new ReassignConfirmListener(this, contacts), "确定改派",
					"暂不改派");
			confirmDialog.show();
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Route-plan callback for Baidu navigation. On success it opens BNDemoGuideActivity with the
	 * planned node serialized under "routePlanNode"; on failure it only shows a toast.
	 */
	public class NavigationRouteListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode routePlanNode = null;

		public NavigationRouteListener(BNRoutePlanNode routePlanNode) {
			this.routePlanNode = routePlanNode;
		}

		@Override
		public void onJumpToNavigator() {
			Intent intent = new Intent(PCOrderListDetailActivity.this, BNDemoGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("routePlanNode", routePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		@Override
		public void onRoutePlanFailed() {
			ToastUtils.show(PCOrderListDetailActivity.this, "百度导航算路失败,请重试");
		}

	}

	/**
	 * Row adapter for the order list. addOrders merges by LineOrder.equals and notifies, while
	 * clearOrders empties the list without notifying. Per-row click listeners are rebuilt on every
	 * getView call.
	 */
	class OrderAdapter extends BaseAdapter {
		/**
		 * Because the adapter is an inner class, this field is the enclosing activity. Inside the
		 * adapter, plain `this` means the adapter itself.
		 */
		final PCOrderListDetailActivity activity = PCOrderListDetailActivity.this;
		private LayoutInflater inflater;

		private ArrayList<LineOrder> orders = new ArrayList<LineOrder>();

		public OrderAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Appends only orders not already present, keeping their arrival order, and notifies once
		 * after the loop. Example: existing [A, B] plus incoming [B, C] gives [A, B, C].
		 */
		public final void addOrders(List<LineOrder> orders) {
			for (LineOrder order : orders) {
				if (!this.orders.contains(order)) {
					this.orders.add(order);
				}
			}
			this.notifyDataSetChanged();
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public int getCount() {
			return orders != null ? orders.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getOrder(position);
		}

		public LineOrder getOrder(int position) {
			// ArrayList.get throws for a position outside 0..size-1; the null guard never applies
			// because the list is created with the adapter.
			return orders != null ? orders.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reset at the start of each row's status handling and read only within that same getView
		 * call.
		 */
		boolean hasAddFee = false;

		/**
		 * Uses the ViewHolder pattern: child views are looked up once, when a row is inflated,
		 * then reused through the tag on recycled rows.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LineOrder order = getOrder(position);

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.pc_order_detail_list_item_layout, parent, false);

				holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
				holder.passengerName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.startName = (TextView) convertView.findViewById(R.id.tv_start_name);
				holder.endName = (TextView) convertView.findViewById(R.id.tv_end_name);
				holder.peopleNum = (TextView) convertView.findViewById(R.id.tv_people_num);
				holder.hintText = (TextView) convertView.findViewById(R.id.tv_hint);
				holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
				holder.raisePriceText = (TextView) convertView.findViewById(R.id.tv_raise_price);
				holder.callLayout = (RelativeLayout) convertView.findViewById(R.id.rl_call);
				holder.navLayout = (RelativeLayout) convertView.findViewById(R.id.rl_nav);
				holder.operateLayout = (RelativeLayout) convertView.findViewById(R.id.rl_operate);
				holder.operateText = (TextView) convertView.findViewById(R.id.tv_order_operate);
				holder.priceItemText = (TextView) convertView.findViewById(R.id.tv_price_item);
				holder.priceDescText = (TextView) convertView.findViewById(R.id.tv_price_description);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.startName.setText(order.getStartName());
			holder.endName.setText(order.getEndName());
			holder.peopleNum.setText("" + order.getNum());

			String url = AppUtils.buildAvatarUrl(order.getPassengerId(), AppUtils.ImageOwner.USER, AppUtils.AvatarSize.BIG);
			ImageLoader.getInstance().displayImage(url, holder.avatar);
			// Every amount is divided by 100 with integer division. Any exception in this block,
			// such as a missing price object, hides the description instead of failing the row.
			try {
				holder.priceDescText.setVisibility(View.VISIBLE);
				int reducePrice = order.getLineOrderPrice().getReducePrice() / 100;
				int serviceFee = order.getLineOrderPrice().getServiceFee() / 100;
				String priceChange = "";

				int finalPrice = order.getPrice().getAmount() / 100;
				// diff is the expected fare once the discount is applied. Example: service fee
				// 5000 → 50, reduce 1000 → 10, amount 4500 → 45, diff = 40; 45 > 40 gives a driver
				// raise of 5 and the text "总价50元. 一单多人优惠10元.司机加价5元".
				int diff = serviceFee - reducePrice;

				if (finalPrice > diff) {
					priceChange = "司机加价" + (finalPrice - diff) + "元";
				}
				if (finalPrice < diff) {
					priceChange = "司机减价" + (diff - finalPrice) + "元";
				}
				// When there is a discount it is always shown, and priceChange stays empty if the
				// fare equals diff. Without a discount, an unchanged fare gets the "未加减价" wording.
				if (reducePrice > 0) {
					holder.priceDescText.setText("总价" + serviceFee + "元. 一单多人优惠" + reducePrice + "元." + priceChange);

				} else {
					if (finalPrice == diff) {
						holder.priceDescText.setText("总价" + serviceFee + "元. 未加减价");
					} else {
						holder.priceDescText.setText("总价" + serviceFee + "元." + priceChange);
					}
				}
			} catch (Exception e) {
				holder.priceDescText.setVisibility(View.GONE);
			}

			String tail = AppUtils.phoneTail(order.getPassengerTel());
			holder.passengerName.setText(tail);

			hasAddFee = false;
			// Any non-null driver add-fee counts, even zero; the flag only changes the label of
			// status 200.
			if (order.getLineOrderPrice().getDriverAddFee() != null) {
				hasAddFee = true;
			}

			int status = order.getStatus();

			// Hidden first because rows are recycled. Statuses 200, 300 and 400 show it again, and
			// a paid order hides it again further down.
			holder.raisePriceText.setVisibility(View.GONE);

			// Status 200 is the pickup step. Its action reads "到达预约地点" once a driver add-fee
			// exists, otherwise "确认行程价格".
			if (status == 200) {

				if (hasAddFee) {
					holder.operateText.setText("到达预约地点");
				} else {
					holder.operateText.setText("确认行程价格");
				}

				holder.hintText.setText(Html.fromHtml("<font color='#666666'>请前往</font>" + "<font color='#1faefa'>" + order.getStartName() + "</font>" + "<font color='#666666'>接尾号</font>"
						+ "<font color='#1faefa'>" + tail + "</font>"));
				holder.raisePriceText.setVisibility(View.VISIBLE);
			} else if (status == 300) {

				holder.hintText.setText(Html.fromHtml("<font color='#666666'>已到达尾号</font>" + "<font color='#1faefa'>" + tail + "</font>" + "<font color='#666666'>的约定地点,等候乘客上车</font>"));
				holder.operateText.setText("接到乘客");
				holder.raisePriceText.setVisibility(View.VISIBLE);
			} else if (status == 400) {
				holder.hintText.setText(Html.fromHtml("<font color='#666666'>尾号</font>" + "<font color='#1faefa'>" + tail + "</font>" + "<font color='#666666'>已上车</font>"));
				holder.raisePriceText.setVisibility(View.VISIBLE);
				holder.operateText.setText("乘客已上车");
			} else if (status == 500) {
				holder.hintText.setText(Html.fromHtml("<font color='#666666'>请前往</font>" + "<font color='#1faefa'>" + order.getEndName() + "</font>"));
				holder.operateText.setText("到达目的地");

			} else if (status == 600) {
				holder.hintText.setText(Html.fromHtml("<font color='#666666'>已经送达乘客</font>"));
				holder.operateText.setText("行程结束");
			}

			holder.priceText.setText(order.getPrice().getTxt() + "");
			// An order that needs a payment reminder is labelled unpaid in gray. A paid order is
			// labelled paid, and its raise-price link is hidden whatever its status.
			if (order.isNeedRemind()) {
				holder.priceItemText.setText("未支付");
				holder.priceItemText.setTextColor(getResources().getColor(R.color.gray3));
			} else {
				holder.priceItemText.setText("已支付");
				holder.priceItemText.setTextColor(getResources().getColor(R.color.btn_bg));
				holder.raisePriceText.setVisibility(View.GONE);
			}

			// New listeners are bound on every call so a recycled row never acts on the order it
			// showed before. The status is captured at bind time.
			holder.callLayout.setOnClickListener(new CallPassengerListener(this, order));
			holder.navLayout.setOnClickListener(new StartNavigationListener(this, order));
			holder.operateLayout.setOnClickListener(new OrderActionListener(this, status, order));
			holder.raisePriceText.setOnClickListener(new RaisePriceClickListener(this, order));
			return convertView;
		}

		/**
		 * Does not call notifyDataSetChanged; the list view sees the change only after a later
		 * notify, such as the one addOrders makes.
		 */
		public void clearOrders() {
			orders.clear();
		}

		class ViewHolder {
			private CircleImageView avatar;
			private TextView passengerName;
			public TextView startName;
			private TextView endName;
			private TextView peopleNum;
			private TextView hintText;
			private TextView priceText;
			private TextView raisePriceText;
			private RelativeLayout callLayout;
			private RelativeLayout navLayout;
			private RelativeLayout operateLayout;
			private TextView operateText;
			private TextView priceItemText;
			private TextView priceDescText;
		}
	}

	/**
	 * The cancellation is issued only after the location lookup; the order id and reason travel
	 * inside the listener.
	 */
	void cancelOrder(int orderId, String reason) {
		showLoading("正在取消订单...");

		LocationHelper.getInstance().locate(new LineOrderCancelLocationListener(this, orderId, reason), false);
	}

	private void initTitleBar() {

		FloatImageWindow floatImageWindow = FloatImageWindow.getInstance();
		// consumeFirstRun decides whether the floating guide image is enabled; show is called
		// either way.
		floatImageWindow.setEnabled(AppUtils.consumeFirstRun(this));
		floatImageWindow.show(this, R.drawable.pc_study_bg);

		titleLayout.setLeftText("返回");
		titleLayout.setRightText("地图");

		titleLayout.setLeftButtonClick(new FinishOnClickListener(this));
		titleLayout.setRightButtonClick(new OpenOrderMapListener(this));
	}

	public void showConfirmDialog(String url, int msgResId, int orderId) {
		// confirmDialog is shared by the reassign, confirm and unpaid dialogs; each new one
		// replaces the reference.
		confirmDialog = new ConfirmDialog(this, R.style.confirmDialog, msgResId, true, new PCOrderListConfirmDialogListener(this, url, orderId));
		confirmDialog.show();
	}

	/**
	 * Shows a loading state, then defers the request to the location listener, which carries the
	 * order id and the operation URL.
	 */
	void postOperation(String url, int orderId) {

		showLoading("请稍后...");

		LocationHelper.getInstance().locate(new PCOrderListOperateLocationListener(this, orderId, url), false);
	}

	final void showUnpaidDialog() {
		confirmDialog = new ConfirmDialog(this, R.style.confirmDialog, R.string.pc_passenger_unpaid, false, new PCOrderListDialogListener(this));
		confirmDialog.show();
	}

	/**
	 * Runs on every onResume, so the pay status is rechecked each time the screen comes back to
	 * the foreground.
	 */
	final void checkPayStatus() {
		LocationHelper.getInstance().locate(new PCOrderListLocationListener(this), false);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Registering here and unregistering in onPause keeps exactly one registration while the
	 * activity is visible and no deliveries while it is paused.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		checkPayStatus();

		IntentFilter filter = new IntentFilter();
		// The action strings must match the senders' strings exactly, spelling included, or the
		// broadcasts are not delivered.
		filter.addAction("com.solvevan.push.pinche.assign.broadcast");
		filter.addAction("com.solvevan.push.pinche.cancle.broadcast");
		filter.addAction("com.solvevan.push.cash.broadcast");
		LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (pushReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
		}

	}

	final void requestCurrentOrder() {
		showLoading("请稍候...");
		// Like the other location-first requests, the actual request is made from
		// SetOutLocationListener once a position is available.
		LocationHelper.getInstance().locate(new SetOutLocationListener(this), false);
	}

	// 订单列表
	final void loadLineOrders() {
		// -1 marks a missing extra; in that case the screen shows a toast and closes instead of
		// requesting orders.
		int batchId = getIntent().getIntExtra("batchId", -1);
		if (batchId == -1) {
			ToastUtils.show(this, "本地参数错误,请重试");
			this.finish();
		} else {
			HttpRequest<LineOrderListResData> request = new HttpRequest<LineOrderListResData>();
			// batchId goes in the query string even though the method is POST, and no body is set.
			request.setUrl(ApiConstants.URL_GET_LINE_ORDERS + "?batchId=" + batchId);
			request.setMethod(HttpMethod.POST);
			request.setResponseType(LineOrderListResData.class);
			HttpRequester requester = new HttpRequester();
			requester.send(request, new LineOrderListCallback(this), this);
		}

	}

	/**
	 * These fields hold the values of the order most recently shown in the price popup, already
	 * divided by 100.
	 */
	int serviceFee = 0;
	int reducePrice = 0;
	String cancelReason = "";

	int minPriceLimit = 0;

	@SuppressLint("InflateParams")
	protected void showOrderPopup(LineOrder order) {
		int price = 0;
		try {
			reducePrice = order.getLineOrderPrice().getReducePrice() / 100;
		} catch (Exception e) {

		}
		// The starting price is the base price minus the discount. Example: price 6000 and reduce
		// 1000 give 60 - 10 = 50 in the amount field.
		price = order.getLineOrderPrice().getPrice() / 100 - reducePrice;
		serviceFee = order.getLineOrderPrice().getServiceFee() / 100;
		minPriceLimit = order.getLineOrderPrice().getMinPriceLimit() / 100;

		// 获取自定义布局文件pc_order_popupwindow_layout的视图
		View popupView = getLayoutInflater().inflate(R.layout.pc_order_popupwindow_layout, null);

		// 创建PopupWindow,设置它的大小
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置PopupWindow的动画
		popupWindow.setAnimationStyle(R.style.MenuAnimationFade);
		// 设置PopupWindow的背景
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
		popupWindow.setBackgroundDrawable(dw);

		// 在屏幕中央显示PopupWindow
		View v1 = getLayoutInflater().inflate(R.layout.activity_main, null);
		popupWindow.showAtLocation(v1, Gravity.CENTER, 0, 0);

		// Dims the activity behind the popup; DismissListener sets alpha back to 1 when the popup
		// closes by any route.
		setWindowAlpha(0.5f);

		popupWindow.setOnDismissListener(new DismissListener());

		popupView.setOnTouchListener(new OrderListTouchListener(this));

		CircleImageView iv_avatar = (CircleImageView) popupView.findViewById(R.id.iv_avatar);
		TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
		TextView tv_start_name = (TextView) popupView.findViewById(R.id.tv_start_name);
		TextView tv_end_name = (TextView) popupView.findViewById(R.id.tv_end_name);
		TextView tv_hint = (TextView) popupView.findViewById(R.id.tv_hint);
		TextView tv_people_num = (TextView) popupView.findViewById(R.id.tv_people_num);
		ImageView delete_dialog = (ImageView) popupView.findViewById(R.id.delete_dialog);
		priceEdit = (EditText) popupView.findViewById(R.id.tv_money);
		final ImageView btnSubtractView = (ImageView) popupView.findViewById(R.id.btn_subtract);
		final ImageView btnAddView = (ImageView) popupView.findViewById(R.id.btn_add);
		Button btn_ok = (Button) popupView.findViewById(R.id.btn_ok);
		final CheckBox cb_outside = (CheckBox) popupView.findViewById(R.id.cb_outside);
		final CheckBox cb_under = (CheckBox) popupView.findViewById(R.id.cb_under);
		final CheckBox cb_price_confer = (CheckBox) popupView.findViewById(R.id.cb_price_confer);

		// The stored reason is a comma-separated list compared against the localized reason
		// strings. Unknown entries are ignored.
		String cause = order.getLineOrderPrice().getDriverAddBrief();

		if (cause != null && !"".equals(cause)) {

			String[] split = cause.split(",");

			for (int i = 0; i < split.length; i++) {
				if (split[i].equals(this.getString(R.string.pc_cause_outside))) {
					cb_outside.setChecked(true);
				} else if (split[i].equals(this.getString(R.string.pc_cause_people_under))) {
					cb_under.setChecked(true);
				}
			}
		}

		// At least one reason box is always checked; when none matched, "outside" is the default.
		if (!cb_outside.isChecked() && !cb_under.isChecked()) {
			cb_outside.setChecked(true);
		}

		String url_1 = AppUtils.buildAvatarUrl(order.getPassengerId(), AppUtils.ImageOwner.USER, AppUtils.AvatarSize.BIG);

		ImageLoader.getInstance().displayImage(url_1, iv_avatar);
		tv_start_name.setText(order.getStartName());
		tv_end_name.setText(order.getEndName());
		tv_people_num.setText(order.getNum() + "");
		String tail = AppUtils.phoneTail(order.getPassengerTel());

		tv_name.setText(tail);
		int status = order.getStatus();
		// Only statuses 200, 300 and 400 set a hint here; any other status keeps the layout's
		// default text.
		if (status == 200) {
			tv_hint.setText(Html.fromHtml("<font color='#666666'>请前往</font>" + "<font color='#1faefa'>" + order.getStartName() + "</font>"
					+ "<font color='#666666'>接尾号</font>" + "<font color='#1faefa'>" + tail + "</font>"));
		} else if (status == 300) {
			tv_hint.setText(Html.fromHtml("<font color='#666666'>已到达尾号</font>" + "<font color='#1faefa'>" + tail + "</font>" + "<font color='#666666'>的约定地点,等候乘客上车</font>"));
		} else if (status == 400) {
			tv_hint.setText(Html.fromHtml("<font color='#666666'>尾号</font>" + "<font color='#1faefa'>" + tail + "</font>" + "<font color='#666666'>已上车</font>"));
		}

		// The watcher is attached before setText below, so the initial price also passes through
		// it, along with the minimum price limit.
		priceEdit.addTextChangedListener(new AmountTextWatcher(this, 4, priceEdit, btnSubtractView, btnAddView, minPriceLimit));

		priceEdit.setOnEditorActionListener(new PriceEditorActionListener(this));

		priceEdit.setText(price + "");
		btnAddView.setOnClickListener(new PriceIncreaseClickListener(this));

		btnSubtractView.setOnClickListener(new PriceDecreaseClickListener(this));

		// The confirm listener receives the three checkboxes and the order, so it reads their
		// state only when the button is pressed.
		btn_ok.setOnClickListener(new ModifyFeeClickListener(this, cb_price_confer, cb_outside, cb_under, order));
		delete_dialog.setOnClickListener(new DismissDialogClickListener(this));

	}

	@SuppressLint("InflateParams")
	protected void showCancelPopup(String limits, int orderId) {
		// 获取自定义布局文件pc_cancel_order_popupwindow_layout的视图
		View popupView = getLayoutInflater().inflate(R.layout.pc_cancel_order_popupwindow_layout, null);

		// 创建PopupWindow,设置它的大小
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置PopupWindow的动画
		popupWindow.setAnimationStyle(R.style.MenuAnimationFade);
		// 设置PopupWindow的背景
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
		popupWindow.setBackgroundDrawable(dw);

		// 在屏幕中央显示PopupWindow
		View v1 = getLayoutInflater().inflate(R.layout.activity_main, null);
		popupWindow.showAtLocation(v1, Gravity.CENTER, 0, 0);

		setWindowAlpha(0.5f);

		popupWindow.setOnDismissListener(new DismissListener());
		popupView.setOnTouchListener(new ContentTouchListener(this));

		TextView tv_surplus_num = (TextView) popupView.findViewById(R.id.tv_surplus_num);
		// limits is shown as received, with no parsing or formatting.
		tv_surplus_num.setText(limits);

		ImageView delete_dialog = (ImageView) popupView.findViewById(R.id.delete_dialog);

		EditText et_cause_other = (EditText) popupView.findViewById(R.id.et_cause_other);

		Button btn_ok = (Button) popupView.findViewById(R.id.btn_ok);

		RadioGroup radioGroup = (RadioGroup) popupView.findViewById(R.id.radioGroup);
		RadioButton rb_passenger_cancel = (RadioButton) popupView.findViewById(R.id.rb_passenger_cancel);
		RadioButton rb_disagree_addfee = (RadioButton) popupView.findViewById(R.id.rb_disagree_addfee);

		RadioButton rb_other = (RadioButton) popupView.findViewById(R.id.rb_other);

		// The radio listener receives the "other" button and the free-text field together with the
		// two fixed reasons.
		radioGroup.setOnCheckedChangeListener(new CancelReasonCheckListener(this, rb_other, et_cause_other, rb_passenger_cancel, rb_disagree_addfee));

		btn_ok.setOnClickListener(new CancelOrderClickListener(this, rb_other, et_cause_other, orderId));

		delete_dialog.setOnClickListener(new CloseDialogClickListener(this));
	}

	/**
	 * 设置屏幕透明度
	 * 
	 * @param alpha 窗口透明度
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();

		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	/**
	 * True exactly when start <= num <= end, provided start <= end. Example: num 20 in 1..19 gives
	 * max 20 and min 19, so false; num 5 gives 5 and 5, so true.
	 */
	public boolean isInRange(int num, int start, int end) {
		return Math.max(start, num) == Math.min(num, end);
	}

	// 按价格区间调整步长: 1-19 为1, 20-49 为2, 其余为5; op 为 0 时加价, 否则减价
	int adjustPrice(int price, int op) {
		if (isInRange(price, 1, 19)) {
			return op == 0 ? price + 1 : price - 1;
		} else if (isInRange(price, 20, 49)) {
			return op == 0 ? price + 2 : price - 2;
		} else {
			return op == 0 ? price + 5 : price - 5;
		}
	}

	void changeDriver(int driverId, int orderId) {
		showLoading("正在为您改派...");

		HttpRequest<StringResData> request = new HttpRequest<StringResData>();
		request.setUrl(ApiConstants.URL_LINE_CHANGE_DRIVER);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ApiConstants.ContentType.FORM);

		// Sent as form fields with the target driver, the order, and the post token and signature
		// from AppUtils.
		ChangeDriverReq req = new ChangeDriverReq();
		req.setToDriverId(driverId);
		req.setLineOrderId(orderId);
		req.setPostToken(AppUtils.getPostToken(this));
		req.setSign(AppUtils.buildSignature(this));

		request.setRequestData(req);
		request.setResponseType(StringResData.class);

		HttpRequester requester = new HttpRequester();
		// The outcome of the reassignment, success or failure, is handled by
		// LineOrderReassignCallback.
		requester.send(request, new LineOrderReassignCallback(this), this);
	}

	/**
	 * Attached to both popups, so closing either one restores full window opacity.
	 */
	class DismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			setWindowAlpha(1f);
		}
	}

}
