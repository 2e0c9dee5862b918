/*
 * Shows one rental order to the driver on a Baidu map and moves it through its steps: grabbing it,
 * reaching the pickup, passenger boarding, and reaching the destination. On each resume, once the
 * map has loaded, loadOrder fetches the order over HTTP and asks LocationHelper for a location
 * fix. refreshView then sets the buttons, prompt text, spoken prompt and driving route from the
 * order status (0, 200, 300 or 400). Step buttons either post directly or go through a
 * ConfirmDialog that carries an API URL, and the nav button hands the driver position and the
 * current target to Baidu navigation. A popup lets the driver edit the price, and the boarding
 * step stays blocked until the price is confirmed.
 */
package com.solvevan.driver.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.solvevan.driver.entity.RentOrder;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.response.RentOrderResData;
import com.solvevan.driver.ui.widget.AmountTextWatcher;
import com.solvevan.driver.ui.widget.CircleImageView;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.LocationHelper;
import com.solvevan.driver.util.MarkerOverlay;
import com.solvevan.driver.util.ToastUtils;
import com.solvevan.driver.util.TtsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 	单次租车订单详情
 * 	接单，前往接尾号，接到乘客，前往目的地，完结
 */
public class BCOrderDetailActivity extends BaseActivity implements OnGetRoutePlanResultListener {
	@ViewInject(R.id.title) private CustomTitleLayout titleLayout;
	@ViewInject(R.id.iv_head) private CircleImageView headImage; //头像
	
	@ViewInject(R.id.tv_start_address) private TextView startAddressView; //出发地
	@ViewInject(R.id.tv_end_address) private TextView endAddressView; //目的地
	
	@ViewInject(R.id.iv_dial) private ImageView dialIcon;  
	
	@ViewInject(R.id.rl_item) private RelativeLayout itemLayout;   // 底部提醒部分
	@ViewInject(R.id.tv_nav) private TextView navView;
	@ViewInject(R.id.tv_item1) private TextView itemText;
	@ViewInject(R.id.map) private MapView mapView;
	
	/* 底部操作按钮 */
	@ViewInject(R.id.btn_accept_order) private Button acceptOrderButton;
	@ViewInject(R.id.btn_reach_start_address) private Button reachStartButton;
	@ViewInject(R.id.btn_geton) private Button getOnButton;
	@ViewInject(R.id.btn_reach_end_address) private Button reachEndButton;
	@ViewInject(R.id.iv_location) private Button locationButton;
	
	@ViewInject(R.id.tv_price) private TextView priceView;
	
	/**
	 * Holds the loaded order. nav, toDial, geton and refreshView read it directly, so they rely on
	 * a detail response having arrived first.
	 */
	RentOrder rentOrder;
	BaiduMap baiduMap;
	/**
	 * Driver position in plain degrees, not scaled like the order coordinates. It stays 0.0 until
	 * a location fix sets it, and it is the route start for statuses 200 and 400 and the
	 * navigation start.
	 */
	double myLatitude;
	double myLongitude;
	/**
	 * Shared by the step confirmations and the price reminder; each new dialog replaces the
	 * previous reference.
	 */
	ConfirmDialog dialog;
	PopupWindow modifyPricePopup; 
	EditText amountInput;
	@ViewInject(R.id.btn_modify_price) private TextView modifyPriceView;
	

	/**
	 * Created in initMap and destroyed in onDestroy; its results arrive asynchronously in
	 * onGetDrivingRouteResult.
	 */
	RoutePlanSearch routePlanSearch = null;
	/**
	 * Stays false until the map's load callback fires. While it is false, onResume does not load
	 * the order and leaves that to MapLoadedListener.
	 */
	private boolean mapLoaded = false;
	/**
	 * Keeps the avatar to a single load per activity instance, even though refreshView runs on
	 * every refresh.
	 */
	private boolean headImageLoaded = false;
	/**
	 * Whole-currency values taken from the order price data (amount divided by 100). If that data
	 * cannot be read, both stay 0 or keep their earlier values.
	 */
	int minPriceLimit = 0;
	int serviceFee = 0;
///////////////////////////////////////////////////////////////	初始化  /////////////////////////////////////////////////
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bc_order_detail_layout);
		// Injection must run before initMap and initTitleBar, because both use the injected
		// mapView and titleLayout.
		ViewUtils.inject(this);
		AppUtils.getInstance().initNavi(this);
		initMap();
		initTitleBar();
	}
	
	// 初始化Titlebar
	private void initTitleBar(){
		titleLayout.setLeftText("返回");
		titleLayout.setLeftButtonClick(new BCOrderDetailFinishListener(this));
		titleLayout.setRightButtonClick(new CancelRentOrderListener(this));
	}
	/* 初始化地图 */
	private void initMap(){
		// 初始化路径规划
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(this);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		
		UiSettings uiSetting = baiduMap.getUiSettings();
		uiSetting.setRotateGesturesEnabled(false);
		uiSetting.setOverlookingGesturesEnabled(false);
	}
	
	///////////////////////////////////////////////////////////////// 加载订单信息  ///////////////////////////////////////////////
	/**
	 * 加载当前订单详情
	 */
	void loadOrderDetail(int orderId){
		// -1 is the default loadOrder passes when the intent has no "rentOrderId" extra.
		if(orderId == -1){
			ToastUtils.show(this, "BCOrderDetailActivity:错误的orderId");
			finish();
			return;
		}
		// The order id travels in the query string of a form POST. The response is parsed into
		// RentOrderResData and handed to RentOrderHandler.
		HttpRequest request = new HttpRequest<>();
		request.setUrl(ApiConstants.URL_RENT_DETAILS + "?rentOrderId="+orderId);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ApiConstants.ContentType.FORM);
		request.setResponseType(RentOrderResData.class);
		
		HttpRequester requester = new HttpRequester();
		requester.send(request, new RentOrderHandler(this), this);		
	}
	
	
////////////////////////////////////////////////////////////////// 点击按钮  ///////////////////////////////////////////////
	/** 按钮：抢单 */
	@OnClick(R.id.btn_accept_order)	
	private void rushOrder(View view){
		// 防止重复点击
		if(AppUtils.isRepeatedCall()){
			return;
		}
		// Grabbing an order posts straight away with no confirmation dialog, unlike the later
		// steps.
		postOperation(ApiConstants.URL_RUSH_ORDER);
	}
	
	/** 按钮：已到达起点地址*/
	@OnClick(R.id.btn_reach_start_address)
	public void reachStartPoint(View view){
		if(AppUtils.isRepeatedCall()){
			return;
		}
		// The confirm listener receives the URL, so the chosen step's endpoint is known when the
		// driver accepts.
		showConfirmDialog(ApiConstants.URL_RENT_REACH_START, R.string.confirm_reach_start_address_dialog);
	}
	
	/** 按钮：已接到乘客,开始行程*/
	@OnClick(R.id.btn_geton)
	public void geton(View view){
		if(AppUtils.isRepeatedCall()){
			return;
		}
		// 乘客上车前  必须先确认价格
				if(!rentOrder.isConfirmedPrice()){
					ToastUtils.showWarning(this, "请点击”改价”并确认价格");
				}else{
					showConfirmDialog(ApiConstants.URL_RENT_ON_CAR, R.string.confirm_geton_bc_dialog);
				}
	}
	
	/** 按钮：已到达终点地址 */
	@OnClick(R.id.btn_reach_end_address)
	public void reachEndPoint(View view){
		if(AppUtils.isRepeatedCall()){
			return;
		}
		showConfirmDialog(ApiConstants.URL_RENT_COMPLETED, R.string.confirm_reach_end_address_dialog);
	}
	
	/**
	 * 弹出确认对话框
	 * @param url  接口地址
	 * @param msgResId  提示语的id
	 */
	public void showConfirmDialog(final String url,int msgResId){
		dialog = new ConfirmDialog(this, 
				R.style.confirmDialog, 
				msgResId, 
				true,
				new OrderDetailConfirmListener(this,url));
		dialog.show();
	}
	
	/**
	 * 执行订单操作
	 * @param url  接口地址
	 */
	final void postOperation(final String url){
		// The operation waits on a fresh location fix; RentOrderOperateLocationListener receives
		// the URL to act on once the fix arrives.
		showLoading("请稍后...");
		LocationHelper.getInstance().locate(new RentOrderOperateLocationListener(this,url),false);
	}
	
	
	/** 按钮：重新定位*/
	@OnClick(R.id.iv_location)
	public void toMyLocation(View view){
		// Passing false refreshes only the driver position, not the order details.
		loadOrder(false);
	}
	
	
	/** 按钮: 拨打电话*/
	@OnClick(R.id.iv_dial)
	public void toDial(View v){
		AppUtils.dialPhone(rentOrder.getPassengerTel(),this);
	}
	
	/** 按钮：当前地点位置 ...百度路线导航*/
	@OnClick(R.id.tv_nav)
	public void nav(View view){
		if(AppUtils.isRepeatedCall()){
			return;
		}
		// 100W = 1 
		BNRoutePlanNode eNode = null;
		// Status 200 targets the pickup point and 300 or above targets the destination. Any other
		// status leaves eNode null, so navigation is not started.
		int status = rentOrder.getStatus();
		if(status == 200){
			// Order coordinates are integers scaled by one million, so 116397000 becomes 116.397
			// degrees; this constructor takes longitude first.
			eNode = new BNRoutePlanNode(rentOrder.getStartLng()/Double.valueOf(1000000), 
					rentOrder.getStartLat()/Double.valueOf(1000000),
					"起点", 
					null, 
					BNRoutePlanNode.CoordinateType.BD09LL);
		}else if(status >= 300){
			eNode = new BNRoutePlanNode(
					rentOrder.getEndLng()/Double.valueOf(1000000),
					rentOrder.getEndLat()/Double.valueOf(1000000),
					"终点",
					null,
					BNRoutePlanNode.CoordinateType.BD09LL);
		}
		// The driver position is already in degrees and is used unscaled.
		BNRoutePlanNode startNode = new BNRoutePlanNode(myLongitude, myLatitude, "起点", null,BNRoutePlanNode.CoordinateType.BD09LL);
		if (startNode != null && eNode!=null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(startNode);
			list.add(eNode);
	        // The start node is passed on so the guidance screen can mark the driver's starting
	        // point.
	        BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new NaviRoutePlanListener(startNode));
		}
	}
	//////////////////////////////////////////////////绘制UI ////////////////////////////////////////////  	
	/**
	 * 加载头像
	 */
	private void loadPassengerAvatar(){
		if(headImageLoaded){
			return ;
		}
		String imageUrl = AppUtils.buildAvatarUrl(rentOrder.getPassengerId(), AppUtils.ImageOwner.USER, AppUtils.AvatarSize.BIG);
		ImageLoader.getInstance().displayImage(imageUrl, headImage);
		headImageLoaded = true;
	}
	
	/**
	 * 租车抢单页面
	 */
	final void refreshView(){
		//头像
		loadPassengerAvatar();
		this.priceView.setText(rentOrder.getPrice().getTxt()+"");
		// 隐藏底部操作按钮
		acceptOrderButton.setVisibility(View.GONE);
		reachStartButton.setVisibility(View.GONE);
		getOnButton.setVisibility(View.GONE);
		reachEndButton.setVisibility(View.GONE);
		// 显示订单地址
		this.startAddressView.setText(rentOrder.getStartName());
		this.endAddressView.setText(rentOrder.getEndName());
		this.itemLayout.setVisibility(View.VISIBLE);
		// 乘客手机尾号
		String passengerPhone = rentOrder.getPassengerTel();
		try{
			// For an 11-character number this keeps the last four characters, so "12345678901"
			// gives "8901". Shorter strings throw, and the full value is kept.
			passengerPhone = passengerPhone.substring(7, 11);
		}catch(Exception e){
			// 读取出错不操作
		}
		String msg = "";
		
		int status = rentOrder.getStatus();
		// Status 0 (not yet grabbed) previews the whole trip from pickup to destination and hides
		// the prompt bar.
		if(status == 0){
			drawRoute(
					new LatLng(rentOrder.getStartLat()/Double.valueOf(1000000),rentOrder.getStartLng()/Double.valueOf(1000000)), 
					new LatLng(rentOrder.getEndLat()/Double.valueOf(1000000),rentOrder.getEndLng()/Double.valueOf(1000000)));
			// 待抢单  抢单
			acceptOrderButton.setVisibility(View.VISIBLE);
			itemLayout.setVisibility(View.GONE);
			titleLayout.setTitle("抢单");
		}else if(status == 200){
			msg = "<font color='#999999'>请前往</font>"
					+ "<font color='#1faefa'>"+rentOrder.getStartName()+"</font>"
					+ "<font color='#999999'>接尾号</font>"
					+ "<font color='#1faefa'>"+passengerPhone+"</font>";
			itemText.setText(Html.fromHtml(msg));
			reachStartButton.setVisibility(View.VISIBLE);
			// On the way to the pickup, the route starts at the driver's current position, so it
			// depends on myLatitude and myLongitude having been set.
			drawRoute(//起点
					new LatLng(myLatitude,myLongitude), 
					new LatLng(rentOrder.getStartLat()/Double.valueOf(1000000),rentOrder.getStartLng()/Double.valueOf(1000000)));
			titleLayout.setRightText("取消订单");
			titleLayout.setTitle("去接乘客");
			// The prompt is spoken again on every refresh in this status.
			TtsManager.getInstance().speak("请前往"+rentOrder.getStartName()+"接尾号("+passengerPhone+")");
		}else if(status == 300){// 等待乘客上车
			msg = "<font color='#999999'>已到达尾号</font>"
					+ "<font color='#1faefa'>"+passengerPhone+"</font>"
					+ "<font color='#999999'>的约定地点,等候乘客上车</font>";
			itemText.setText(Html.fromHtml(msg));
			getOnButton.setVisibility(View.VISIBLE);
			// While waiting for the passenger, the map shows the trip from pickup to destination
			// rather than a route from the driver.
			drawRoute(
					new LatLng(rentOrder.getStartLat()/Double.valueOf(1000000),rentOrder.getStartLng()/Double.valueOf(1000000)), 
					new LatLng(rentOrder.getEndLat()/Double.valueOf(1000000),rentOrder.getEndLng()/Double.valueOf(1000000)));
			titleLayout.setRightText("取消订单");
			titleLayout.setTitle("等候乘客上车");
			TtsManager.getInstance().speak("您已到达尾号'"+passengerPhone+"'的约定地点,等候乘客上车");
		}else if(status == 400){
			msg = "请前往"+rentOrder.getEndName();
			TtsManager.getInstance().speak(msg);
			msg = "<font color='#999999'>请前往</font>"
					+ "<font color='#1faefa'>"+rentOrder.getEndName()+"</font>";
			itemText.setText(Html.fromHtml(msg));
			reachEndButton.setVisibility(View.VISIBLE);
			drawRoute(//起点
					new LatLng(myLatitude,myLongitude), 
					new LatLng(rentOrder.getEndLat()/Double.valueOf(1000000),rentOrder.getEndLng()/Double.valueOf(1000000)));
			titleLayout.setTitle("去送乘客");
			// Clearing the right text and hiding the price button removes cancelling and repricing
			// once the trip has started.
			titleLayout.setRightText("");
			modifyPriceView.setVisibility(View.GONE);
		}

		// The reminder appears on every refresh for as long as the price is unconfirmed.
		if(!rentOrder.isConfirmedPrice()){
			msg = "请立即联系乘客确认订单价格，点击”改价“可调整订单价格并确认，如订单价格为默认价格，点击”改价“直接确认即可。";
			showPriceReminderDialog(msg);
		}
		// Closes the loading indicator opened in onResume once the view has been redrawn.
		dismissLoading();
	}
	
	public void showPriceReminderDialog(String priceReminder){
		dialog = new ConfirmDialog(this, 
				"改价提醒", 
				priceReminder, 
				false,
				new OrderDetailDialogListener(this));
		dialog.show();
	}
	
	
	/** 
	 *	绘制 起点与目的地
	 * @param start  起点
	 * @param end    目的地
	 */
	private void drawRoute(final LatLng start,final LatLng end){
		// Clearing first removes the previous route overlay. The new route is drawn only when the
		// asynchronous search result arrives.
		baiduMap.clear();
		PlanNode startNode = PlanNode.withLocation(start);
		PlanNode endNode = PlanNode.withLocation(end);
		routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
	}

	// 检查获取自己的位置
	void loadOrder(final boolean needRefresh){
		if(needRefresh){
			// The order id comes from the launching intent and is -1 when missing, which
			// loadOrderDetail rejects.
			int orderId = getIntent().getIntExtra("rentOrderId", -1);
			loadOrderDetail(orderId);
		}
		// The location request runs in both cases, so a manual relocate also refreshes the driver
		// position.
		LocationHelper.getInstance().locate(new RentOrderLocationListener(this),false);
	}
	
//////////////////////////////////////////////// 生命周期   ////////////////////////////////////////////////////////////////
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// The loading indicator and placeholder title stay until refreshView replaces them.
		showLoading("加载中...");
		titleLayout.setTitle("加载中...");
		// On the first resume the map is not loaded yet, so loading is left to MapLoadedListener;
		// on later resumes the order is reloaded directly.
		if(mapLoaded){
			loadOrder(true);
		}
		// The callback is registered again on every resume.
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener());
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
		mapView.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// The map location layer and route search are released before the MapView itself is
		// destroyed.
		baiduMap.setMyLocationEnabled(false);
		routePlanSearch.destroy();
		mapView.onDestroy();
		mapView=null;
		super.onDestroy();
	}
	
	/////////////////////////////////////////////地图加载完成监听///////////////////////////////////////////////
	private class MapLoadedListener implements BaiduMap.OnMapLoadedCallback{

		@Override
		public void onMapLoaded() {
			// Setting the flag lets later onResume calls load the order without waiting for this
			// callback.
			mapLoaded = true;
			loadOrder(true);
		}
	}
	
	
	//////////////////////////////////////////////////// 路径规划  //////////////////////////////////////////////////
	
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		// Any error, including an ambiguous address, shows a warning and returns, so only NO_ERROR
		// results reach the check below.
		if(drivingRouteResult == null || drivingRouteResult.error != ERRORNO.NO_ERROR){
			ToastUtils.showWarning(this, "规划线路失败,请重试");
			return;
		}
		if(drivingRouteResult.error != ERRORNO.AMBIGUOUS_ROURE_ADDR && drivingRouteResult.error == ERRORNO.NO_ERROR){
			try{
				CustomDrivingRouteOverlay overlay = new CustomDrivingRouteOverlay(baiduMap);
				baiduMap.setOnMarkerClickListener(overlay);
				// Only the first returned route is drawn. Drawing failures are swallowed and leave
				// the map without a route.
				overlay.setRouteLine(drivingRouteResult.getRouteLines().get(0));
				overlay.redraw();
				overlay.zoomToFit();
			}catch(Exception e){
			}
		}
	}
	
	/** 绘制线路 */
	private class CustomDrivingRouteOverlay extends MarkerOverlay{

		public CustomDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * Null start and end icons are supplied to MarkerOverlay instead of bitmaps.
		 */
		@Override
		public BitmapDescriptor getStartMarkerIcon() {
			return null;
		}
		
		@Override
		public BitmapDescriptor getEndMarkerIcon() {
			return null;
		}
		
	}
	
	// 百度驾车路线规划监听
	public class NaviRoutePlanListener implements BaiduNaviManager.RoutePlanListener {
		/**
		 * The driver's start node, handed to the guidance screen as the "routePlanNode" extra.
		 */
		private BNRoutePlanNode routePlanNode = null;
		
		public NaviRoutePlanListener(BNRoutePlanNode node) {
			routePlanNode = node;
		}
		@Override
		public void onJumpToNavigator() {
			// Runs once Baidu navigation has its route ready; BNDemoGuideActivity reads the node
			// back from the extras.
			Intent intent = new Intent(BCOrderDetailActivity.this, BNDemoGuideActivity.class);
	        Bundle bundle = new Bundle();
	        bundle.putSerializable("routePlanNode", routePlanNode);
	        intent.putExtras(bundle);
	        startActivity(intent);
		}

		@Override
		public void onRoutePlanFailed() {
			ToastUtils.showWarning(BCOrderDetailActivity.this, "百度导航算路失败,请重试");
		}
	}

	 /**
	  * Only driving routes are requested, so transit and walking results are ignored.
	  */
	 @Override 
	 public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) { 
	 } 
	 @Override 
	 public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) { 
	 }
	 
	 
	 /////////////////////////////////////////////////// 修改费用   /////////////////////////////////////////
	 protected void showModifyPricePopup() {
		 // 设置初始值
		 int price = rentOrder.getPrice().getAmount()/100;
		 try{
			 // If any link of this price data chain fails, the catch keeps serviceFee and
			 // minPriceLimit at their previous values, which start at 0. Integer division
			 // truncates, so 12,350 becomes 123.
			 this.serviceFee = rentOrder.getRentOrderPriceNew().getServiceFee().getAmount()/100;
			 this.minPriceLimit = rentOrder.getRentOrderPriceNew().getMinPriceLimit()/100;
		 }catch(Exception e){
			 // 服务费  约定值
		 }
		 View contentView = getLayoutInflater().inflate(R.layout.bc_modify_price_popupwindow_layout, null);
		 // Passing true for focusable lets the amount field take keyboard input inside the popup.
		 modifyPricePopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		 modifyPricePopup.setAnimationStyle(R.style.MenuAnimationFade);

		 final ColorDrawable dw = new ColorDrawable(this.getResources().getColor(R.color.transparent));
		 // 在修改费用过程中，点击非Popup区域，Popup会dismiss
		 modifyPricePopup.setBackgroundDrawable(dw);  
		 // Popup要依赖于View显示,这里选择一个不会用到的View
		 View parent = getLayoutInflater().inflate(R.layout.activity_main,null);
		 modifyPricePopup.showAtLocation(parent,Gravity.CENTER,0,0);
		 // 设置黑色半透明效果
		 this.setWindowAlpha(0.5f);
		 // Any dismissal, including a tap outside the popup, goes through this listener and
		 // restores full opacity.
		 modifyPricePopup.setOnDismissListener(new PopupDismissListener());
		 contentView.setOnTouchListener(new OrderDetailTouchListener(this));
		 // 在修改费用过程中，点击非Popup区域，Popup会dismiss，此时需要清除半透明效果
		 
		 //内容
		 amountInput = (EditText)contentView.findViewById(R.id.tv_money);
		 ImageView subtractButton = (ImageView)contentView.findViewById(R.id.btn_subtract);
		 ImageView addButton = (ImageView)contentView.findViewById(R.id.btn_add);
		 Button okButton = (Button)contentView.findViewById(R.id.btn_ok);
		 // checkbox
		 CheckBox highwayFees = (CheckBox)contentView.findViewById(R.id.cb_highway_fees);
		 CheckBox tollFees = (CheckBox)contentView.findViewById(R.id.cb_toll_fees);
		 CheckBox exceedMileage = (CheckBox)contentView.findViewById(R.id.cb_exceed_mileage);
		 CheckBox otherFees = (CheckBox)contentView.findViewById(R.id.cb_other_fees);
		 // 里程、费用、其他明细说明 ，编辑文本框
		 final EditText causeOtherFees = (EditText)contentView.findViewById(R.id.et_cause_other_fees);
		 otherFees.setOnCheckedChangeListener(new EditTextVisibilityListener(this,causeOtherFees));
		 CheckBox priceConfer = (CheckBox)contentView.findViewById(R.id.cb_price_confer);
		 
		 // 监听收起Popup键盘动作
		 AmountTextWatcher watcher = new AmountTextWatcher(this,4,amountInput,subtractButton,addButton,minPriceLimit);
		 // The watcher gets minPriceLimit as read above, so that lookup must come first. The
		 // watcher is attached before setText, so the initial price also passes through it.
		 amountInput.addTextChangedListener(watcher);
		 amountInput.setOnEditorActionListener(new BCEditorDoneListener(this));
		 
		 // 设置原始值
		 amountInput.setText(price+"");
		 addButton.setOnClickListener(new ServiceFeeIncreaseClickListener(this));
		 subtractButton.setOnClickListener(new ServiceFeeDecreaseClickListener(this));
		 // The OK listener receives the free-text reason and all five checkboxes to build the
		 // price change.
		 okButton.setOnClickListener(new ModifyFeeListener(this,causeOtherFees,highwayFees,tollFees,exceedMileage,otherFees,priceConfer));
	 }
	 	    
	 /**
	  * 设置window背景的透明度
	  * @param alphaValue
	  */
	 public void setWindowAlpha(float alphaValue){
		// 0.5f dims the activity behind the popup; PopupDismissListener sets it back to 1.0f.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();  
		lp.alpha = alphaValue;  
		this.getWindow().setAttributes(lp);  
	}
	 
	/**
	 * 按钮：修改费用
	 */
	@OnClick(R.id.btn_modify_price)
	 public void modifyPrice(View view){
		 if(AppUtils.isRepeatedCall()){
			 return;
		 }
		 showModifyPricePopup();
	} 
	
	 
	/////////////////////////////////// PopupWindow监听器 /////////////////////////////////////////
	/**
	 *  关闭PopupMenu回调事件监听器
	 */
	class PopupDismissListener implements PopupWindow.OnDismissListener{
		@Override
		public void onDismiss() {
			setWindowAlpha(1.0f);
	     }	
	 }	  
	 
	 
	 /*******************************调整价格**********************************/
	 
	 int adjustPrice(int price,int op){
			/*
			 * 1.当前数值1-19 每次增减 1；
			 * 2.  20-49   增减 2；
			 * 3.  50+ 增减 5 ；
			 */
			if(isInRange(price,1,19)){
				
				// 加法
				if(op == 0){
					// op 0 adds and any other op subtracts. In 1–19 the step is 1, so 19 up gives
					// 20.
					return price+1;
				}
				// 减法
				return price-1;
			}
			// 20-49
			else if(isInRange(price,20,49)){
				// 加法
				if(op == 0){
					// In 20–49 the step is 2, so 20 down gives 18.
					return price+2;
				}
				// 减法
				return price-2;
			}
			// Every other value, including 0, negatives and 50 upward, steps by 5, so 50 down
			// gives 45; results are not clamped.
			if(op == 0){
				return price+5;
			}
			// 减法
			return price-5;
		}
	 
	 /**
	  * 从数轴上看   index是否在[min,max]区间内
	  * @param index
	  * @param min
	  * @param max
	  * @return
	  */
	 public boolean isInRange(int index,int min,int max){
		 // index在min的左侧
		 int maxMin = Math.max(min, index);
		 // index 在max的右侧
		 int minMax = Math.min(index, max);
		 // Inclusive at both ends. For 25 in [20,49] both sides are 25, while for 19 in [20,49]
		 // the sides are 20 and 19.
		 return (maxMin==minMax);
	 }
	 
}
