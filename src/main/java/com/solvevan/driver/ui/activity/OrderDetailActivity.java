/*
 * Shows one order to the driver on a Baidu map and moves it through its statuses. onResume sets a
 * map-loaded callback, and once the map is ready loadOrderFromIntent fetches the order over HTTP
 * while asking for the driver's position. refreshOrderView then switches the title, tip, buttons
 * and planned driving route by status, and onGetDrivingRouteResult draws that route. Action
 * buttons post at once (accept) or after a ConfirmDialog, and postRequest takes a fresh location
 * before posting. The fields order, myLatitude, myLongitude and mapLoaded are shared state, while
 * the wake lock and the push receiver are taken in onResume and given back in onPause.
 */
package com.solvevan.driver.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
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
import com.solvevan.driver.db.OrderDB;
import com.solvevan.driver.entity.Order;
import com.solvevan.driver.entity.OrderBusinessType;
import com.solvevan.driver.entity.OrderPriceNew;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.OrderResData;
import com.solvevan.driver.service.PCBTrackService;
import com.solvevan.driver.ui.widget.CircleImageView;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.LocationHelper;
import com.solvevan.driver.util.MarkerOverlay;
import com.solvevan.driver.util.ToastUtils;
import com.solvevan.driver.util.TtsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with routeSearch in initMap, so driving results come back to onGetDrivingRouteResult;
 * the transit and walking callbacks stay empty because only drivingSearch is ever issued.
 */
public class OrderDetailActivity extends BaseActivity implements OnGetRoutePlanResultListener {

    /**
     * Created in initMap, reused by every planRoute call and destroyed in onDestroy.
     */
    RoutePlanSearch routeSearch = null;
    BaiduMap baiduMap;
    /**
     * Set by MapLoadedListener; onResume reads it to decide whether to load the order now or wait
     * for the map callback.
     */
    private boolean mapLoaded = false;

    @ViewInject(R.id.title)
    private CustomTitleLayout titleBar;
    @ViewInject(R.id.iv_head)
    private CircleImageView headImage;
    @ViewInject(R.id.tv_start_address)
    private TextView startAddressView;
    @ViewInject(R.id.tv_end_address)
    private TextView endAddressView;
    @ViewInject(R.id.iv_dial)
    private ImageView dialIcon;
    @ViewInject(R.id.rl_item)
    private RelativeLayout itemLayout;
    @ViewInject(R.id.tv_nav)
    private TextView navView;
    @ViewInject(R.id.tv_item1)
    private TextView tipView;
    @ViewInject(R.id.map)
    private MapView mapView;
    @ViewInject(R.id.btn_accept_order)
    private Button acceptButton;
    @ViewInject(R.id.btn_reach_start_address)
    private Button reachStartButton;
    @ViewInject(R.id.btn_geton)
    private Button getOnButton;
    @ViewInject(R.id.btn_reach_end_address)
    private Button reachEndButton;
    @ViewInject(R.id.iv_location)
    private Button locationButton;

    /* 支付信息部分 */
    @ViewInject(R.id.ll_price)
    private LinearLayout priceLayout;
    /**
     * The time, mileage and price views sit inside priceLayout, which is visible only while the
     * order is at status 400.
     */
    @ViewInject(R.id.tv_time)
    private TextView timeView;
    @ViewInject(R.id.tv_mileage)
    private TextView mileageView;
    @ViewInject(R.id.tv_price)
    private TextView priceView;

    /**
     * Null until the details request succeeds. After each accepted status change
     * OrderOperateCallback reloads it.
     */
    Order order;
    /**
     * Stay 0 until the first successful fix from OrderDetailLocationListener. A route planned from "my
     * position" before then starts at 0,0.
     */
    double myLatitude;
    double myLongitude;
    private PowerManager powerManager = null;
    /**
     * Created in onCreate but held only between onResume and onPause; acquire and release must
     * stay paired across those two callbacks.
     */
    private PowerManager.WakeLock wakeLock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_order_detail_layout);
        // Runs after setContentView because it resolves the @ViewInject ids in the inflated layout
        // and binds the @OnClick methods; initMap and initTitleBar below use the injected views.
        ViewUtils.inject(this);
        // Navigation is set up here, before nav() can call launchNavigator.
        AppUtils.getInstance().initNavi(this);
        initMap();
        initTitleBar();
        //获取电源管理器
        powerManager = (PowerManager) getSystemService(this.POWER_SERVICE);
		/*
		 * 点亮屏幕
		 * 通常在手机屏幕被关闭后，处理器也会进入睡眠状态，而这个flag会唤醒处理器，使屏幕不被关闭
		 */
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
    }

    private void initTitleBar() {
        titleBar.setLeftText("返回");
        titleBar.setLeftButtonClick(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back always goes to HomePageActivity explicitly, then closes this screen.
                startActivity(new Intent(OrderDetailActivity.this, HomePageActivity.class));
                finish();
            }
        });
        // The right button text is set to the cancel wording at statuses 200 and 300 and emptied
        // at 400.
        titleBar.setRightButtonClick(new OrderCancelClickListener(this));
    }

    private void initMap() {
        // 初始化搜索模块，注册事件监听
        routeSearch = RoutePlanSearch.newInstance();
        // Without this listener, drivingSearch results would not reach this activity and no route
        // would be drawn.
        routeSearch.setOnGetRoutePlanResultListener(this);

        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 关闭俯视地图
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
    }

    /**
     * Order loading is held back until the map reports it has loaded, so the first planRoute call
     * works on a ready map.
     */
    private class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {

        @Override
        public void onMapLoaded() {
            mapLoaded = true;
            loadOrderFromIntent();
        }

    }

    /**
     * Called with -1 when the intent has no orderId extra, and that case closes the screen. On
     * success the loading dialog is dismissed by refreshOrderView, not here.
     */
    void loadOrder(int orderId) {
        showLoading("加载中...");
        if (orderId == -1) {
            ToastUtils.showError(this, "OrderDetailActivity:错误的orderId");
            finish();
            return;
        }
        // The order id goes in the query string even though the request is a form POST.
        String url = ApiConstants.URL_PINCHE_GET_DETAILS + "?orderId=" + orderId;
        HttpRequest<OrderResData> request = new HttpRequest<OrderResData>();
        request.setUrl(url);
        request.setMethod(HttpMethod.POST);
        request.setContentType(ContentType.FORM);
        request.setResponseType(OrderResData.class);

        HttpRequester httpRequester = new HttpRequester();
        httpRequester.send(request, new ResponseCallback<OrderResData>() {

            @Override
            public void onFailure(OrderResData e) {
                dismissLoading();
                ToastUtils.show(OrderDetailActivity.this, "订单加载失败," + e.getErrorMsg());
                finish();
            }

            @Override
            public void onSuccess(OrderResData data) {
                order = data.getData();
                if (order == null) {
                    ToastUtils.show(OrderDetailActivity.this, "该订单已被其它司机抢走");
                    dismissLoading();
                    finish();
                    return;
                }
                refreshOrderView();
            }
        }, OrderDetailActivity.this);
    }

    @OnClick(R.id.btn_accept_order)
    private void rushOrder(View view) {
        // isRepeatedCall drops rapid double taps. Accepting posts at once, while the other three
        // status buttons ask for confirmation first.
        if (!AppUtils.isRepeatedCall()) {
            String url = ApiConstants.URL_RUSH_ORDER;
            postRequest(url);
        }
    }

    @OnClick(R.id.btn_reach_start_address)
    public void reachStartPoint(View v) {
        if (!AppUtils.isRepeatedCall()) {
            String url = ApiConstants.URL_PINCHE_REACH_START;
            showConfirmDialog(url, R.string.confirm_reach_start_address_dialog);
        }
    }

    @OnClick(R.id.btn_geton)
    public void geton(View v) {
        if (!AppUtils.isRepeatedCall()) {
            String url = ApiConstants.URL_PINCHE_ON_CAR;
            showConfirmDialog(url, R.string.confirm_geton_dialog);
        }
    }

    @OnClick(R.id.btn_reach_end_address)
    public void reachEndPoint(View v) {
        if (!AppUtils.isRepeatedCall()) {
            String url = ApiConstants.URL_PINCHE_GET_OFF;
            showConfirmDialog(url, R.string.confirm_reach_end_address_dialog);
        }
    }

    /**
     * Replaced by each showConfirmDialog call, so it always refers to the most recent dialog.
     */
    ConfirmDialog confirmDialog;

    public void showConfirmDialog(final String url, int dialogContent) {
        // OrderConfirmDialogListener is given the url of the operation the driver is confirming.
        confirmDialog = new ConfirmDialog(this, R.style.confirmDialog, dialogContent, true,
                new OrderConfirmDialogListener(this, url));
        confirmDialog.show();
    }

    /**
     * Fetches a fresh location first, then posts the operation with it.
     */
    void postRequest(final String url) {
        showLoading("请稍后...");
        // Passes false, as loadOrderFromIntent does, while requestMyLocation passes true.
        LocationHelper.getInstance().locate(new OrderOperateLocationListener(this, url), false);

    }

    @OnClick(R.id.iv_location)
    public void toMyLocation(View view) {
        requestMyLocation();
    }

    @OnClick(R.id.iv_dial)
    public void toDial(View view) {
        AppUtils.dialPhone(order.getPassenger().getTel(), this);
    }

    /**
     * Coordinates on the order are integers scaled by one million, so a stored 39915000 becomes
     * 39.915 degrees. Status 200 navigates to the pickup point and 300 or above to the
     * destination. Any other status leaves endPoint null, and the method returns without
     * navigating.
     */
    @OnClick(R.id.tv_nav)
    public void nav(View v) {
        if (!AppUtils.isRepeatedCall()) {
            int status = order.getStatus();
            BNRoutePlanNode endPoint = null;
            if (status == 200) {
                endPoint = new BNRoutePlanNode(order.getStartLng() / 1000000.0, order.getStartLat() / 1000000.0,
                        "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            } else if (status >= 300) {
                endPoint = new BNRoutePlanNode(order.getEndLng() / 1000000.0, order.getEndLat() / 1000000.0,
                        "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            }
            // BNRoutePlanNode takes longitude before latitude. The start is the driver's last
            // known position, which is 0,0 until a location fix arrives.
            BNRoutePlanNode startPoint = new BNRoutePlanNode(myLongitude, myLatitude, "起点", null,
                    BNRoutePlanNode.CoordinateType.BD09LL);
            if (startPoint == null || endPoint == null) {
                return;
            }
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(startPoint);
            list.add(endPoint);
            // 开始算路
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new NaviRoutePlanListener(startPoint));
        }
    }

    /**
     * Carries the start node into BNDemoGuideActivity as the serializable extra "routePlanNode"
     * once route planning succeeds; on failure it shows a toast.
     */
    public class NaviRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode routePlanNode = null;

        public NaviRoutePlanListener(BNRoutePlanNode node) {
            routePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(OrderDetailActivity.this, BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("routePlanNode", routePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
            ToastUtils.show(OrderDetailActivity.this, "百度导航算路失败,请重试");
        }

    }

    /**
     * refreshOrderView runs again after every status change, and this flag makes the avatar
     * request happen once per activity instance.
     */
    private boolean avatarLoaded = false;

    private void loadPassengerAvatar() {
        if (!avatarLoaded) {
            String imageUrl = AppUtils.buildAvatarUrl(order.getPassengerId(), AppUtils.ImageOwner.USER,
                    AppUtils.AvatarSize.BIG);
            ImageLoader.getInstance().displayImage(imageUrl, headImage);
            avatarLoaded = true;
        }
    }

    /**
     * Hides every action button first, so at most one shows per status. A finished order (500 and
     * above) goes on to the bill; other statuses leave none visible.
     */
    final void refreshOrderView() {
        loadPassengerAvatar();

        // Every action button is hidden before the status branch re-shows the one that applies.
        acceptButton.setVisibility(View.GONE);
        reachStartButton.setVisibility(View.GONE);
        getOnButton.setVisibility(View.GONE);
        reachEndButton.setVisibility(View.GONE);
        startAddressView.setText(order.getStartName());
        endAddressView.setText(order.getEndName());

        itemLayout.setVisibility(View.VISIBLE);
        priceLayout.setVisibility(View.GONE);

        // substring(7, 11) keeps characters 7 to 10, which for an 11-digit number are its last
        // four digits. A shorter or null number throws, and the catch leaves tel unchanged.
        String tel = order.getPassenger().getTel();
        try {
            tel = tel.substring(7, 11);
        } catch (Exception e) {
        }
        int status = order.getStatus();
        // Status 0 previews the trip itself, from pickup to destination, and hides the tip row,
        // since the driver has not yet taken the order.
        if (status == 0) {
            // 规划路径
            planRoute(new LatLng(order.getStartLat() / 1000000.0, order.getStartLng() / 1000000.0), new LatLng(
                    order.getEndLat() / 1000000.0, order.getEndLng() / 1000000.0));
            acceptButton.setVisibility(View.VISIBLE);
            itemLayout.setVisibility(View.GONE);
            titleBar.setTitle("抢单");
        } else if (status == 200) {

            tipView.setText(Html.fromHtml("<font color='#999999'>请前往</font><font color='#1faefa'>"
                    + order.getStartName() + "</font><font color='#999999'>接尾号</font><font color='#1faefa'>" + tel
                    + "</font>"));
            reachStartButton.setVisibility(View.VISIBLE);
            // 规划路径
            planRoute(new LatLng(myLatitude, myLongitude),
                    new LatLng(order.getStartLat() / 1000000.0, order.getStartLng() / 1000000.0));
            titleBar.setRightText("取消订单");
            titleBar.setTitle("去接乘客");
            TtsManager.getInstance().speak("请前往" + order.getStartName() + "接尾号(" + tel + ")");

        } else if (status == 300) {
            tipView.setText(Html.fromHtml("<font color='#999999'>已到达尾号</font><font color='#1faefa'>" + tel
                    + "</font><font color='#999999'>的约定地点,等候乘客上车</font>"));
            getOnButton.setVisibility(View.VISIBLE);
            // 规划路径
            planRoute(new LatLng(order.getStartLat() / 1000000.0, order.getStartLng() / 1000000.0),
                    new LatLng(order.getEndLat() / 1000000.0, order.getEndLng() / 1000000.0));
            titleBar.setRightText("取消订单");
            titleBar.setTitle("等候乘客上车");
            TtsManager.getInstance().speak("您已到达尾号'" + tel + "'的约定地点,等候乘客上车");
        } else if (status == 400) {
            String txt = "请前往" + order.getEndName();
            TtsManager.getInstance().speak(txt);
            tipView.setText(Html.fromHtml("<font color='#999999'>请前往</font><font color='#1faefa'>"
                    + order.getEndName() + "</font>"));
            reachEndButton.setVisibility(View.VISIBLE);
            // 规划路径
            planRoute(new LatLng(myLatitude, myLongitude),
                    new LatLng(order.getEndLat() / 1000000.0, order.getEndLng() / 1000000.0));
            titleBar.setTitle("去送乘客");
            titleBar.setRightText("");

            priceLayout.setVisibility(View.VISIBLE);
            showOrderPrice(order.getOrderPrice());
            // 保存订单
            OrderDB orderDB = new OrderDB();
            orderDB.setNightEnd(order.getNightEnd());
            orderDB.setNightStart(order.getNightStart());
            orderDB.setOrderId(order.getOrderId());
            orderDB.setStartTime(order.getStartTime().getTimestamp());
            orderDB.setDate(order.getStartTime().getDate());
            AppUtils.saveOrder(this, orderDB);
            // 启动后台定位
            startService(new Intent(this, PCBTrackService.class));
        } else if (status >= 500) {
            // 行程已结束: 停止定位并打开账单
            finishOrder();
        }
        // Reached after every branch, including status 500 and above, where finishOrder has
        // already dismissed the dialog and called finish.
        dismissLoading();
    }

    /**
     * Route overlay whose start and end icon getters both return null; every route drawn on this
     * screen uses it.
     */
    private class NoIconOverlay extends MarkerOverlay {

        public NoIconOverlay(BaiduMap baiduMap) {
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

    private void planRoute(LatLng startLocation, LatLng endLocation) {
        // Clears the previous route and markers before the new search. The result arrives later,
        // asynchronously, in onGetDrivingRouteResult.
        baiduMap.clear();
        // 设置起、终点信息
        PlanNode stNode = PlanNode.withLocation(startLocation);
        PlanNode enNode = PlanNode.withLocation(endLocation);
        routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.show(this, "规划线路失败,请重试");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            return;
        }
        // Draws only the first route line, registers the overlay for marker clicks and zooms to
        // fit it. Any exception, such as an empty route list, is swallowed, and the map stays
        // cleared.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            try {
                MarkerOverlay overlay = new NoIconOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setRouteLine(result.getRouteLines().get(0));
                overlay.redraw();
                overlay.zoomToFit();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must get the activity's resume, pause and destroy calls for the map to run.
        mapView.onResume();
        // Placeholder title until refreshOrderView sets the title for the status.
        titleBar.setTitle("加载中...");

        // On the first resume the map is not yet loaded, so loading waits for the callback set
        // below. On later resumes the order is fetched again at once, which brings back any status
        // change made while the screen was away.
        if (mapLoaded) {
            loadOrderFromIntent();
        }

        baiduMap.setOnMapLoadedCallback(new MapLoadedListener());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvevan.push.order.price.broadcast");
        intentFilter.addAction("com.solvevan.push.kuaiche.cancle.broadcast");
        // Registered here and unregistered in onPause, so order price and cancel pushes are
        // handled only while this screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(orderReceiver, intentFilter);

		/* 保持屏幕 */
        wakeLock.acquire();

        AppUtils.consumeFirstRun(this);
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
        if (orderReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(orderReceiver);
        }
		/* 解除屏幕常亮 */
        wakeLock.release();
    }

    @Override
    protected void onDestroy() {
        // The location layer and route search are shut down before the MapView is destroyed.
        // mapView is then nulled, so nothing may touch it after this call.
        baiduMap.setMyLocationEnabled(false);
        routeSearch.destroy();
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    /**
     * 加载订单界面
     */
    final void loadOrderFromIntent() {
        // Falls back to -1 when the extra is missing, and loadOrder treats that as an error.
        int orderId = getIntent().getIntExtra("orderId", -1);
        loadOrder(orderId);
        // Runs alongside the HTTP request. If the order arrives first, routes that start at the
        // driver's position use the 0,0 defaults.
        LocationHelper.getInstance().locate(new OrderDetailLocationListener(this), false);
    }

    private void requestMyLocation() {
        LocationHelper.getInstance().locate(new OrderDetailMapLocationListener(this), true);
    }

    /* 收到推送通知后的Receiver */
    private BroadcastReceiver orderReceiver = new OrderCancelReceiver(this);

    /**
     * Read once, when the class loads.
     */
    private static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory().toString();

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");

    /**
     * Writes msg into pcb_Location under external storage, in a file named json plus the current
     * HH-mm-ss time. Two writes in the same second, or at the same time on different days,
     * overwrite each other. mkdir creates only the last directory level.
     */
    private void saveLocationLog(Context context, String msg) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
            File dir = new File(EXTERNAL_DIR + File.separator + "pcb_Location" + File.separator);
            if (!dir.exists()) {
                dir.mkdir();
            }
            FileOutputStream out = null;
            String path = null;

            try {
                String filename = "json" + timeFormat.format(new Date());

                path = dir.toString() + File.separator + filename + ".txt";
                out = new FileOutputStream(path);
                byte[] buff = msg.getBytes();
                out.write(buff);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops background tracking, opens ConfirmBillActivity with the order id and closes this
     * screen. It is reached from refreshOrderView once the status is 500 or above.
     */
    final void finishOrder() {
        // 停止定位
        stopService(new Intent(this, PCBTrackService.class));
        Intent intent = new Intent(OrderDetailActivity.this, ConfirmBillActivity.class);
        intent.putExtra("orderId", order.getOrderId());
        startActivity(intent);
        dismissLoading();
        finish();
    }

    /**
     * A null orderPrice leaves all three views as they were. A null duration or distance shows as
     * zero, and the distance is rounded to one decimal by AppUtils.
     */
    void showOrderPrice(OrderPriceNew orderPrice) {
        if (orderPrice != null) {
            if (orderPrice.getDuration() != null) {
                timeView.setText(orderPrice.getDuration() + "分钟");
            } else {
                timeView.setText("0分钟");
            }

            if (orderPrice.getDistance() != null) {
                mileageView.setText(AppUtils.roundToOneDecimal(orderPrice.getDistance()) + "公里");
            } else {
                mileageView.setText("0公里");
            }
            priceView.setText(orderPrice.getPrice().getTxt());
        }
    }
}
