/*
 * Shows one airport order to the driver on a Baidu map and moves it through its stages, sending
 * each stage change to the server. Loading starts in onResume, or in the first map-loaded callback
 * if the map is not yet ready. refreshOrder fetches the order by the id in the launch intent and
 * requests a location, and refreshView then sets the text, buttons and route from the order's
 * status. Route drawing is asynchronous: drawRoute clears the map and starts a driving search,
 * whose result arrives in onGetDrivingRouteResult. Dialogs and popups share the dialog and
 * popupWindow fields, and each popup dims the window until its dismiss listener restores it.
 */
package com.solvevan.driver.ui.activity;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.entity.AirdromeOrder;
import com.solvevan.driver.entity.AirdromeOrderPrice;
import com.solvevan.driver.entity.DriverContacts;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.ChangeDriverReq;
import com.solvevan.driver.net.response.AirPortOrderResData;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.ui.widget.AmountTextWatcher;
import com.solvevan.driver.ui.widget.CircleImageView;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.AppUtils.ImageOwner;
import com.solvevan.driver.util.AppUtils.AvatarSize;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.LocationHelper;
import com.solvevan.driver.util.MarkerOverlay;
import com.solvevan.driver.util.ToastUtils;
import com.solvevan.driver.util.TtsManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class JCOrderDetailActivity extends BaseActivity implements OnGetRoutePlanResultListener {
	@ViewInject(R.id.title)
	private CustomTitleLayout titleLayout;
	@ViewInject(R.id.iv_head)
	private CircleImageView headImage;
	@ViewInject(R.id.tv_start_address)
	private TextView startAddressText;
	@ViewInject(R.id.tv_end_address)
	private TextView endAddressText;
	@ViewInject(R.id.iv_dial)
	private ImageView dialImage;
	@ViewInject(R.id.rl_item)
	private RelativeLayout itemLayout;
	@ViewInject(R.id.tv_nav)
	private TextView navText;
	@ViewInject(R.id.tv_item1)
	private TextView tipText;
	@ViewInject(R.id.map)
	private MapView mapView;
	@ViewInject(R.id.btn_accept_order)
	private Button acceptOrderButton;
	@ViewInject(R.id.btn_reach_start_address)
	private Button reachStartButton;
	@ViewInject(R.id.btn_geton)
	private Button getOnButton;
	@ViewInject(R.id.btn_reach_end_address)
	private Button reachEndButton;
	@ViewInject(R.id.iv_location)
	private Button locationButton;
	@ViewInject(R.id.tv_price)
	private TextView priceText;
	@ViewInject(R.id.ll_bg)
	private LinearLayout backgroundLayout;
	@ViewInject(R.id.btn_modify_price)
	private TextView modifyPriceButton;
	PopupWindow popupWindow;
	/**
	 * Set by the first map-loaded callback; onResume loads the order only once this is true.
	 */
	private boolean mapLoaded = false;
	/**
	 * Read by refreshView, nav, toDial and the route fallback. It must be set before any of them
	 * runs.
	 */
	AirdromeOrder order;
	AirdromeOrderPrice orderPrice;
	BaiduMap baiduMap;
	/**
	 * Driver position in degrees. Both start at 0 until a location is received, and drawRoute and
	 * nav read them as route endpoints.
	 */
	double myLatitude;
	double myLongitude;
	ConfirmDialog dialog;
	RoutePlanSearch routePlanSearch = null;
	/** true while the fallback route search of a failed search runs */
	private boolean routeFallback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jc_order_detail_layout);
		
		// Injection must come before initMap and initTitleBar, because both use the injected
		// views.
		ViewUtils.inject(this);
		// Prepared here so that nav can later launch BaiduNaviManager.
		AppUtils.getInstance().initNavi(this);
		initMap();
		initTitleBar();
	}
	
	private void initTitleBar() {
		titleLayout.setLeftText("返回");
		titleLayout.setLeftButtonClick(new JCOrderFinishListener(this));
		titleLayout.setRightButtonClick(new ShowOptionsClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts to any returned result that carries data, whatever its request or result code,
		// and expects a DriverContacts under "contacts". The confirm listener receives that
		// contact so the reassignment can go ahead.
		if(data != null) {
			DriverContacts contacts = (DriverContacts)data.getSerializableExtra("contacts");
			dialog = new ConfirmDialog(JCOrderDetailActivity.this, R.style.confirmDialog, "是否要改派该订单给 " + contacts.getRealName() + " 师傅?", true, new ContactActionListener(this, contacts), "确定改派", "暂不改派");
			dialog.show();
		}
		// The superclass is still called after the dialog is shown, so its own result handling is
		// kept.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 改派订单
	 * @param driverId 改派给接机司机ID
	 * @param orderId 机场订单ID
	 */
	void changeDriver(int driverId, int orderId) {
		// Sends a form POST with the target driver, the order id, the post token and a signature.
		// ReassignCallback handles the StringResData reply.
		showLoading("正在为您改派...");
		HttpRequest<ChangeDriverReq> req = new HttpRequest<ChangeDriverReq>();
		req.setUrl(ApiConstants.URL_AIRDROME_CHANGE_DRIVER);
		req.setMethod(HttpMethod.POST);
		req.setContentType(ContentType.FORM);
		ChangeDriverReq changeDriverReq = new ChangeDriverReq();
		changeDriverReq.setToDriverId(driverId);
		changeDriverReq.setAirdromeOrderId(orderId);
		changeDriverReq.setPostToken(AppUtils.getPostToken(this));
		changeDriverReq.setSign(AppUtils.buildSignature(this));
		req.setRequestData(changeDriverReq);
		req.setResponseType(StringResData.class);
		new HttpRequester().send(req, new ReassignCallback(this), this);
	}
	
	private void initMap() {
		// The activity itself is the route listener, so every driving search started by drawRoute
		// reports back to onGetDrivingRouteResult.
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(this);
		
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		UiSettings uiSettings = baiduMap.getUiSettings();
		// Rotation and overlook gestures are turned off, so the map stays flat and north-up.
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);
	}
	
	private class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {

		@Override
		public void onMapLoaded() {
			// The flag is set before loading, so later onResume calls can refresh at once without
			// waiting for this callback.
			mapLoaded = true;
			refreshOrder(true);// 加载订单
		}
	}
	
	void loadOrderDetails(int orderId) {
		// -1 is the default refreshOrder uses when the intent has no "airdromeOrderId". In that
		// case the activity shows a toast and closes instead of sending a request.
		if(orderId == -1) {
			ToastUtils.showShort(this, "JCOrderDetailActivity:错误的orderId");
			finish();
			return;
		}
		
		HttpRequest<AirPortOrderResData> req = new HttpRequest<AirPortOrderResData>();
		// The order id goes in the query string even though the method is POST. OrderInfoCallback
		// handles the reply.
		req.setUrl(ApiConstants.URL_AIRDROME_DETAILS + "?airdromeOrderId=" + orderId);
		req.setMethod(HttpMethod.POST);
		req.setContentType(ContentType.FORM);
		req.setResponseType(AirPortOrderResData.class);
		new HttpRequester().send(req, new OrderInfoCallback(this), this);
	}

	@OnClick(R.id.btn_accept_order)
	private void rushOrder(View v) {
		// Every action handler is guarded by AppUtils.isRepeatedCall() and does nothing when that
		// call returns true.
		if(!AppUtils.isRepeatedCall()) {
			sendPost(ApiConstants.URL_RUSH_ORDER);
		}
	}
	
	/**
	 * 到达接客地点
	 * @param v
	 */
	@OnClick(R.id.btn_reach_start_address)
	public void reachStartPoint(View v) {
		if(!AppUtils.isRepeatedCall()) {
			// Reaching the start, boarding and reaching the end all go through the same confirm
			// dialog. Only the endpoint URL and the message differ.
			showConfirmDialog(ApiConstants.URL_AIRDROME_REACH_START, R.string.confirm_reach_start_address_dialog);
		}
	}

	/**
	 * 上车
	 * @param v
	 */
	@OnClick(R.id.btn_geton)
	public void geton(View v) {
		if(!AppUtils.isRepeatedCall()) {
			showConfirmDialog(ApiConstants.URL_AIRDROME_ON_CAR, R.string.confirm_geton_bc_dialog);
		}
	}
	
	/**
	 * 到达目的地
	 * @param v
	 */
	@OnClick(R.id.btn_reach_end_address)
	public void reachEndPoint(View v) {
		if(!AppUtils.isRepeatedCall()) {
			showConfirmDialog(ApiConstants.URL_AIRDROME_GET_OFF, R.string.confirm_reach_end_address_dialog);
		}
	}
	
	/**
	 * Replaces the shared dialog field. ReasonDialogListener receives the URL to post to once the
	 * driver confirms.
	 */
	public void showConfirmDialog(String url, int msgResId) {
		dialog = new ConfirmDialog(JCOrderDetailActivity.this, R.style.confirmDialog, msgResId, true, new ReasonDialogListener(this, url));
		dialog.show();
	}
	
	void sendPost(String url) {
		// Location is requested before the post, so OperateLocationListener can attach the current
		// position when it sends to the given URL.
		showLoading("请稍后...");
		LocationHelper.getInstance().locate(new OperateLocationListener(this, url), false);
	}

	@OnClick(R.id.iv_location)
	public void toMyLocation(View v) {
		// false skips reloading the order and only requests a fresh location.
		refreshOrder(false);
	}
	
	@OnClick(R.id.iv_dial)
	public void toDial(View v) {
		AppUtils.dialPhone(order.getUserTel(), this);
	}
	
	@OnClick(R.id.tv_nav)
	public void nav(View v) {
		if(!AppUtils.isRepeatedCall()) {
			// The target follows the status: 200 heads to the order's start and 300 or higher
			// heads to its end. Any other status leaves end null, so no navigation starts.
			int status = order.getStatus();
			BNRoutePlanNode end = null;
			if(status == 200) {
				// Coordinates are scaled by 1e6, so dividing gives degrees, e.g. 121473700 / 1e6 =
				// 121.4737. BNRoutePlanNode takes longitude first.
				end = new BNRoutePlanNode(order.getStartLng() / 1e6, order.getStartLat() / 1e6, "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
			} else if(status >= 300){
				end = new BNRoutePlanNode(order.getEndLng() / 1e6, order.getEndLat() / 1e6, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
			}
			// Starts from the last known driver position, which is still 0,0 if no location has
			// arrived yet.
			BNRoutePlanNode start = new BNRoutePlanNode(myLongitude, myLatitude, "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
			if(start != null && end != null) {
				List<BNRoutePlanNode> nodes = new ArrayList<BNRoutePlanNode>();
				nodes.add(start);
				nodes.add(end);
				BaiduNaviManager.getInstance().launchNavigator(this, nodes, 1, true, new RouteNavigationListener(start));
			}
		}
	}

	/**
	 * Carries the start node so that, once route planning succeeds, the guidance screen receives
	 * it under "routePlanNode".
	 */
	public class RouteNavigationListener implements BaiduNaviManager.RoutePlanListener {
        
        private BNRoutePlanNode node = null;
  
        public RouteNavigationListener(BNRoutePlanNode node) {
            this.node = node;
        }
  
        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(JCOrderDetailActivity.this, BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("routePlanNode", node);
            intent.putExtras(bundle);
            startActivity(intent);
        }
  
        @Override
        public void onRoutePlanFailed() {
            ToastUtils.showLong(JCOrderDetailActivity.this, "百度导航算路失败,请重试");
        }
    }
	
	/**
	 * Makes the avatar load only on the first refreshView of this activity. Later refreshes keep
	 * the image already shown.
	 */
	private boolean avatarLoaded = false;
	private void loadHeadImage() {
		if(!avatarLoaded) {
			String url = AppUtils.buildAvatarUrl(order.getUserId(), ImageOwner.USER, AvatarSize.BIG);
			ImageLoader.getInstance().displayImage(url, headImage);
			avatarLoaded = true;
		}
	}
	
	final void refreshView() {
		loadHeadImage();
		// orderPrice must be set as well as order before this runs.
		priceText.setText(AppUtils.formatIntegerMoney(orderPrice.getTotalPrices()));
		// All four action buttons are hidden first, so that after the status branch at most one of
		// them is visible.
		acceptOrderButton.setVisibility(View.GONE);
		reachStartButton.setVisibility(View.GONE);
		getOnButton.setVisibility(View.GONE);
		reachEndButton.setVisibility(View.GONE);
		startAddressText.setText(order.getStartName());
		endAddressText.setText(order.getEndName());
		itemLayout.setVisibility(View.VISIBLE);
		String phone = order.getUserTel();
		
		try {
			// For an 11-character number this keeps the last four characters, e.g. positions 7 to
			// 10. A shorter or null value throws, the exception is ignored and phone keeps its
			// full value.
			phone = phone.substring(7, 11);
		} catch (Exception e) {}
		int status = order.getStatus();
		// Only statuses 0, 200, 300 and 400 have a branch. Any other status leaves all buttons
		// hidden, the item row visible and no route drawn.
		if(status == 0) {//待抢单
			drawRoute(new LatLng(order.getStartLat() / 1e6, order.getStartLng() / 1e6), new LatLng(order.getEndLat() / 1e6, order.getEndLng() / 1e6));
			acceptOrderButton.setVisibility(View.VISIBLE);
			itemLayout.setVisibility(View.GONE);
			titleLayout.setTitle("抢单");
		} else if(status == 200) {// 待到达接客点
			tipText.setText(Html.fromHtml("<font color='#999999'>请前往</font><font color='#1faefa'>" + order.getStartName() + "</font><font color='#999999'>接尾号</font><font color='#1faefa'>" + (phone) + "</font>"));
			reachStartButton.setVisibility(View.VISIBLE);
			// On the way to pick up, the route runs from the driver's position to the order's
			// start. At status 300 it runs from the order's start to its end.
			drawRoute(new LatLng(myLatitude, myLongitude), new LatLng(order.getStartLat() / 1e6, order.getStartLng() / 1e6));
			titleLayout.setRightText("更多");
			titleLayout.setTitle("去接乘客");
			// The prompt is spoken on every refresh, so each reload or resume at this status
			// repeats it.
			TtsManager.getInstance().speak("请前往" + order.getStartName() + "接尾号(" + phone + ")");
		}else if(status == 300) {//待乘客上车
			tipText.setText(Html.fromHtml("<font color='#999999'>已到达尾号</font><font color='#1faefa'>" + phone + "</font><font color='#999999'>的约定地点,等候乘客上车</font>"));
			getOnButton.setVisibility(View.VISIBLE);
			drawRoute(new LatLng(order.getStartLat() / 1e6, order.getStartLng() / 1e6), new LatLng(order.getEndLat() / 1e6, order.getEndLng() / 1e6));
			titleLayout.setRightText("更多");
			titleLayout.setTitle("等候乘客上车");
			TtsManager.getInstance().speak("您已到达尾号'" + phone + "'的约定地点,等候乘客上车");
		} else if(status == 400){//去送客
			String s = "请前往" + order.getEndName();
			TtsManager.getInstance().speak(s);
			tipText.setText(Html.fromHtml("<font color='#999999'>请前往</font><font color='#1faefa'>" + order.getEndName() + "</font>"));
			reachEndButton.setVisibility(View.VISIBLE);
			drawRoute(new LatLng(myLatitude, myLongitude), new LatLng(order.getEndLat() / 1e6, order.getEndLng() / 1e6));
			titleLayout.setTitle("去送乘客");
			titleLayout.setRightText("");
			// Hidden at status 400. No code in this class makes it visible again.
			modifyPriceButton.setVisibility(View.GONE);
		}
		// The loading indicator shown by onResume or by an action is closed here, once the view
		// has been redrawn.
		dismissLoading();
	}
	
	public void showPriceRemindDialog(String msg) {
		dialog = new ConfirmDialog(JCOrderDetailActivity.this, "改价提醒", msg, false, new EmptyDialogListener(this));
		dialog.show();
	}
	
	private void drawRoute(LatLng start, LatLng end) {
		// Clearing first removes the previous route and markers before the new asynchronous search
		// returns.
		baiduMap.clear();
		PlanNode stNode = PlanNode.withLocation(start);
		PlanNode enNode = PlanNode.withLocation(end);
		routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
	}
	
	void refreshOrder(boolean needRefresh) {
		if(needRefresh) {
			// A missing intent extra turns into -1, which loadOrderDetails rejects.
			loadOrderDetails(getIntent().getIntExtra("airdromeOrderId", -1));
		}
		// A location is requested on every call, with or without a reload.
		LocationHelper.getInstance().locate(new LocationUpdateListener(this), false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		
		showLoading("加载中...");
		titleLayout.setTitle("加载中...");
		// Before the first map-loaded callback this is false, so the load waits for
		// MapLoadedCallback instead.
		if(mapLoaded) {
			refreshOrder(true);
		}
		// The callback is registered again on each resume, after the mapLoaded check.
		baiduMap.setOnMapLoadedCallback(new MapLoadedCallback());
		AppUtils.checkMockLocation(this);
		AppUtils.checkGpsEnabled(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// MapView needs its lifecycle forwarded. onResume and onDestroy do the same.
		mapView.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// The search and the map are released before super.onDestroy. mapView is set to null
		// afterwards, so no later code in this class may use it.
		baiduMap.setMyLocationEnabled(false);
		routePlanSearch.destroy();
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null or failed result falls back to planning the order's own start-to-end route, once:
		// when that fallback fails too, no further search starts.
		if(result == null || result.error != ERRORNO.NO_ERROR) {
			// Worked cases: a first failure turns the flag from false to true and searches the
			// order's start-to-end route. A second failure turns it back to false and starts no
			// new search, so failures do not loop.
			routeFallback = !routeFallback;
			if (routeFallback) {
				drawRoute(new LatLng(order.getStartLat() / 1e6, order.getStartLng() / 1e6), new LatLng(order.getEndLat() / 1e6, order.getEndLng() / 1e6));
			}
		}
		
		if (result != null && result.error == ERRORNO.NO_ERROR) {
			// A success resets the flag, so a later failure gets its own single fallback again.
			routeFallback = false;
			try {
				MarkerOverlay overlay = new DrivingRouteOverlay(baiduMap);
				baiduMap.setOnMarkerClickListener(overlay);
				// Only the first route line is drawn. An empty list or any other exception is
				// ignored, and the map stays cleared by drawRoute.
				overlay.setRouteLine(result.getRouteLines().get(0));
				overlay.redraw();
				overlay.zoomToFit();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Route overlay for driving results that supplies no start or end marker icon.
	 */
	private class DrivingRouteOverlay extends MarkerOverlay {
		public DrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarkerIcon() {
			return null;
		}

		@Override
		public BitmapDescriptor getEndMarkerIcon() {
			return null;
		}
	}

	final CharSequence[] orderActionItems = { "改派订单", "取消订单"};
	
	/**
	 * Asks the server for the cancel limits. ReloadCallback receives the order id so it can
	 * continue the cancel flow with the reply.
	 */
	void requestCancelLimits(int orderId) {
		showLoading("请稍等...");
		HttpRequest<StringResData> req = new HttpRequest<StringResData>();
		req.setUrl(ApiConstants.URL_AIRDROME_CANCEL_LIMITS);
		req.setMethod(HttpMethod.POST);
		req.setContentType(ContentType.FORM);
		req.setResponseType(StringResData.class);
		new HttpRequester().send(req, new ReloadCallback(this, orderId), this);
	}
	
	@SuppressLint("InflateParams")
	protected void showCancelOrderWindow(String addWarning, final int orderId) {
		
		View parent = getLayoutInflater().inflate(R.layout.pc_cancel_order_popupwindow_layout, null);
		// The popup is focusable and has a transparent background. A freshly inflated
		// activity_main view serves only as the anchor for centring it.
		popupWindow = new PopupWindow(parent, WRAP_CONTENT, WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.MenuAnimationFade);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));		
		popupWindow.setBackgroundDrawable(dw);
		View mainView = getLayoutInflater().inflate(R.layout.activity_main, null);
		popupWindow.showAtLocation(mainView, Gravity.CENTER, 0, 0);
		// The window is dimmed to half opacity. PopupDismissListener restores full opacity
		// whichever way the popup closes.
		setWindowAlpha(0.5f);
		popupWindow.setOnDismissListener(new PopupDismissListener());
		parent.setOnTouchListener(new NoOpTouchListener(this));
		TextView addWarningText = (TextView) parent.findViewById(R.id.tv_surplus_num);
		addWarningText.setText(addWarning);
		ImageView delete = (ImageView) parent.findViewById(R.id.delete_dialog);
		EditText otherCauseText = (EditText)parent.findViewById(R.id.et_cause_other);
		Button btnOk = (Button)parent.findViewById(R.id.btn_ok);
		RadioGroup reasonGroup = (RadioGroup)parent.findViewById(R.id.radioGroup);
		RadioButton reasonB1 = (RadioButton)parent.findViewById(R.id.rb_passenger_cancel);
		RadioButton reasonB2 = (RadioButton)parent.findViewById(R.id.rb_disagree_addfee);
		RadioButton reasonOther = (RadioButton)parent.findViewById(R.id.rb_other);
		
		// The reason radio buttons and the "other" text field are wired together. The OK listener
		// reads the "other" field and the checked reason when it submits for orderId.
		reasonGroup.setOnCheckedChangeListener(new ReasonRadioListener(this, reasonOther, otherCauseText, reasonB1, reasonB2));
		btnOk.setOnClickListener(new CancelReasonClickListener(this, reasonOther, otherCauseText, orderId));
		delete.setOnClickListener(new DismissClickListener(this));
	}

	void cancelOrder(int orderId, String reason) {
		showLoading("正在取消订单...");
		// Cancelling also gets a location first. CancelOrderLocationListener receives the order id
		// and the reason.
		LocationHelper.getInstance().locate(new CancelOrderLocationListener(this, orderId, reason), false);
	}
	
	/**
	 * These three are filled by showModifyPriceWindow and read by the listeners it creates with
	 * this activity.
	 */
	EditText priceEditText;
	int minPriceLimit = 0;
	double excessFee = 0;// 超出公里的费用

	@OnClick(R.id.btn_modify_price)
	public void modifyPrice(View v) {
		if(!AppUtils.isRepeatedCall()) {
			showModifyPriceWindow();
		}
	}
	
	protected void showModifyPriceWindow() {
		double unitPrice = orderPrice.getUnitPrice() ;
		int excessKilometer = orderPrice.getExcessKilometer();
		// Dividing the total by 100 truncates, e.g. 2599 / 100 = 25.
		int totalPrice = orderPrice.getTotalPrices() / 100;
		try {
			// Example: a unit price of 2.5, 4 excess km and an essence of 3 give 2.5 * 4 + 3 =
			// 13.0. If this throws, the earlier values stay, starting at 0.
			excessFee = (unitPrice * excessKilometer) + orderPrice.getEssence();
			// minPriceLimit is an int, so this division also truncates, e.g. 2599 -> 25. It is
			// computed before the watcher below is built, so the watcher gets the current limit.
			minPriceLimit = orderPrice.getMinPriceLimit() / 100;
		} catch (Exception e) {
			
		}

		View mainView = getLayoutInflater().inflate(R.layout.activity_main, null);
		View parent = getLayoutInflater().inflate(R.layout.bc_modify_price_popupwindow_layout, null);
		popupWindow = new PopupWindow(parent, WRAP_CONTENT, WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.MenuAnimationFade);
		ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.transparent));		
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.showAtLocation(mainView, Gravity.CENTER, 0, 0);
		// This popup dims the window less, to 0.7, and uses the same dismiss listener to undo it.
		setWindowAlpha(0.7f);
		popupWindow.setOnDismissListener(new PopupDismissListener());
		parent.setOnTouchListener(new JCOrderTouchListener(this));
		
		priceEditText = (EditText)parent.findViewById(R.id.tv_money);
		ImageView less = (ImageView)parent.findViewById(R.id.btn_subtract);
		ImageView plus = (ImageView)parent.findViewById(R.id.btn_add);
		Button btnOk = (Button)parent.findViewById(R.id.btn_ok);
		CheckBox  cb_highway_fees = (CheckBox)parent.findViewById(R.id.cb_highway_fees);
		CheckBox  cb_toll_fees = (CheckBox)parent.findViewById(R.id.cb_toll_fees);
		CheckBox  cb_exceed_mileage = (CheckBox)parent.findViewById(R.id.cb_exceed_mileage);
		CheckBox  cb_other_fees = (CheckBox)parent.findViewById(R.id.cb_other_fees);
		EditText causeOther = (EditText)parent.findViewById(R.id.et_cause_other_fees);
		cb_other_fees.setOnCheckedChangeListener(new CheckedVisibilityListener(this, causeOther));
		CheckBox cb_price_confer = (CheckBox)parent.findViewById(R.id.cb_price_confer);
		priceEditText.addTextChangedListener(new AmountTextWatcher(this, 4, priceEditText, less, plus, minPriceLimit));
		priceEditText.setOnEditorActionListener(new EditorDoneListener(this));
		// The text is set after the watcher is attached, so the starting total also goes through
		// AmountTextWatcher.
		priceEditText.setText(AppUtils.formatIntegerMoney(orderPrice.getTotalPrices()) + "");
		plus.setOnClickListener(new FeePlusClickListener(this));
		less.setOnClickListener(new FeeMinusClickListener(this));
		// The submit listener receives every fee checkbox and the free-text reason, so it can read
		// their state when the driver confirms.
		btnOk.setOnClickListener(new AddFeeSubmitListener(this, causeOther, cb_highway_fees, cb_toll_fees, cb_exceed_mileage, cb_other_fees, cb_price_confer));
	}
	
	/**
	 * Steps the price by 1 inside [1, 19], by 2 inside [20, 49] and by 5 otherwise, e.g. 30 -> 28.00. A
	 * changeType of 0 adds and any other value subtracts.
	 */
	double adjustPrice(double price, int changeType) {
		// new BigDecimal(double) keeps the exact binary value, and each branch rounds it with
		// setScale, e.g. 0.1 + 1 gives 1.10 instead of a long expansion.
		BigDecimal b = new BigDecimal(price);
		// Values between the ranges, e.g. 19.5, pass neither check and step by 5. So does 0, which
		// subtracting turns into -5.
		if(isBetween(price, 1, 19)) {
			if(changeType == 0) {
				return b.add(new BigDecimal(1)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			} else {
				return b.subtract(new BigDecimal(1)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
		} else if(isBetween(price, 20, 49)) {
			if(changeType == 0) {
				return b.add(new BigDecimal(2)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			} else {
				return b.subtract(new BigDecimal(2)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
		} else {
			if(changeType == 0) {
				// This branch rounds to 5 decimals. For whole prices the result is the same, e.g.
				// 50 + 5 -> 55.0.
				return b.add(new BigDecimal(5)).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
			} else {
				return b.subtract(new BigDecimal(5)).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
		}
	}
	
	public boolean isBetween(double base, int lowBound, int upBound) {
		// True only when lowBound <= base <= upBound. For base 30 in [20, 49], max(20, 30) = 30
		// and min(30, 49) = 30, so the result is true. For base 50, max = 50 and min = 49, so it
		// is false.
		return Math.max(lowBound, base) == Math.min(base, upBound);
	}
	
	String cancelReason = "";
	
	public void setWindowAlpha(float f) {

		WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The alpha applies to the whole activity window and only takes effect once the changed
        // attributes are set back.
        lp.alpha = f;

        getWindow().setAttributes(lp);
		// The overlay is shown even when the alpha is 1, so callers that restore full opacity must
		// hide it afterwards.
		backgroundLayout.setVisibility(View.VISIBLE);
	}
	
	class PopupDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {

			// The restore has to run before the overlay is hidden, because setWindowAlpha makes
			// the overlay visible again.
			setWindowAlpha(1f);
			backgroundLayout.setVisibility(View.GONE);
			
		}
		
	}
	
	
}
