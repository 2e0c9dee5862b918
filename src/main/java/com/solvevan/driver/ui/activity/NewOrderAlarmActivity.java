/*
 * Shows an incoming pushed order as an alert over the lock screen. The alert has a map on the
 * order's start point, the driver's distance from it, and a 30-second countdown. loadIntent reads
 * the PushMessage and foreground flag from the intent. bindOrder then fills the views, speaks the
 * title, and starts a one-shot location request and the timer; without a message the activity
 * finishes. Each tick relabels the accept button and replays sound and speech at set seconds, and
 * the timer closes the activity when it ends. onNewIntent stops the running timer and location
 * client before rebinding.
 */
package com.solvevan.driver.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.db.DriverInfoDb;
import com.solvevan.driver.entity.PushMessage;
import com.solvevan.driver.ui.widget.RippleView;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.DateUtils;
import com.solvevan.driver.util.TtsManager;

import java.util.HashMap;
import java.util.Map;

public class NewOrderAlarmActivity extends BaseActivity {

    @ViewInject(R.id.map)
    private MapView mapView;

    @ViewInject(R.id.btn_accept_order)
    private RippleView acceptButton;

    @ViewInject(R.id.tv_distance)
    private TextView distanceView;

    @ViewInject(R.id.tv_start_address)
    private TextView startAddressView;

    @ViewInject(R.id.tv_end_address)
    private TextView endAddressView;

    @ViewInject(R.id.tv_type)
    private TextView typeView;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.delete_dialog)
    private ImageView closeButton;

    private PushMessage pushMessage;

    /**
     * Taken from the isForeground extra, defaulting to false. When it is false, deleteDialog opens
     * SplashActivity before finishing.
     */
    private boolean foreground;

    private BaiduMap baiduMap; // 地图对象

    private LocationClient locationClient;

    /**
     * Start coordinates copied from the message in bindOrder. The location listener measures the
     * driver's distance to this point.
     */
    private double startLng;

    private double startLat;

    public OrderLocationListener locationListener;

    private AlarmCountDown countDownTimer;

    private SoundPool soundPool;

    /**
     * Maps key 1 to the SoundPool id of the order tip sound, which playAlarmSound looks up.
     */
    private Map<Integer, Integer> soundIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 锁屏时显示，点亮并保持屏幕常亮
        getWindow().addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD | LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | LayoutParams.FLAG_TURN_SCREEN_ON | LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.order_new_alert_layout);
        ViewUtils.inject(this);

        try {
            // The pool plays one stream at a time. If creating it or loading the sound throws, the
            // exception is dropped, and later calls to playAlarmSound end in its own catch.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundIds = new HashMap<Integer, Integer>();
            soundIds.put(1, soundPool.load(this, R.raw.order_tip, 1));
        } catch (Exception ex) {
        }

        try {
            // Failures while reading the intent or binding the order are dropped, so creation
            // completes with the layout shown.
            loadIntent();
        } catch (Exception ex) {
        }
    }

    private void bindOrder() {
        if (pushMessage != null) {
            TtsManager.getInstance().speak(pushMessage.getTitle());

            String type = pushMessage.getMessageExpand().getType();
            // 起点经纬度
            startLng = pushMessage.getMessageExpand().getStartLng();
            startLat = pushMessage.getMessageExpand().getStartLat();

            // 显示起点地址名称
            startAddressView.setText(pushMessage.getMessageExpand().getStartName());

            // 显示终点地址名称
            endAddressView.setText(pushMessage.getMessageExpand().getEndName());

            // 显示消息标题
            titleView.setText(pushMessage.getTitle());

            // 设置缩放按钮不显示
            int count = mapView.getChildCount();
            View v = null;
            // Finds the first ZoomControls child of the map view and hides it; if there is none,
            // nothing changes.
            for (int i = 0; i < count; i++) {
                View child = mapView.getChildAt(i);
                if (child instanceof ZoomControls) {
                    v = child;
                    break;
                }
            }
            if (v != null) v.setVisibility(View.GONE);

            // 显示地图百度地图
            baiduMap = mapView.getMap();

            // 设置缩放级别
            MapStatusUpdate zoomMapStatusUpdate = MapStatusUpdateFactory.zoomBy(4);
            // The zoom animation is issued before the centring animation on the start point below.
            baiduMap.animateMapStatus(zoomMapStatusUpdate);

            // 显示标注物
            baiduMap.setMyLocationEnabled(true);

            // 获取UI设置器
            UiSettings uis = baiduMap.getUiSettings();
            // 锁定地图，禁止出现俯视，拖动旋转；只能拖动地图，不能旋转
            uis.setRotateGesturesEnabled(false);
            uis.setOverlookingGesturesEnabled(false);

            // 设置起点标记经纬度
            MyLocationData locData = new MyLocationData.Builder().latitude(startLat).longitude(startLng).build();
            // The my-location layer is fed the order's start point, not the device position. The
            // ic_start marker drawn in FOLLOWING mode therefore marks that start point.
            baiduMap.setMyLocationData(locData);

            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(startLat, startLng));
            baiduMap.animateMapStatus(mapStatusUpdate);
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_start);
            MyLocationConfiguration config = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker);
            baiduMap.setMyLocationConfigeration(config);

            // 定位以更新距离
            locationListener = new OrderLocationListener();
            locationClient = new LocationClient(this);
            // The options must be set after the client is created and before start. The listener
            // stops the client after the first non-null fix.
            configureLocation();
            locationClient.registerLocationListener(locationListener);
            locationClient.start();

            // 开始倒数计时
            countDownTimer = new AlarmCountDown(30000, 1000);
            countDownTimer.start();

            // 是否是快车订单，如果是，豪华型司机显示呼叫的车型.
            if (pushMessage.getSubCate().equals("KUAICHE")) {
                DriverInfoDb driverInfoDb = AppUtils.getDriverInfo(this);
                if (driverInfoDb != null) {
                    try {
                        String vehicleType = driverInfoDb.getType();
                        // 车型有豪华型和经济型.
                        // 豪华型的司机才能看到此信息

                        if (vehicleType != null && !"".equals(vehicleType) && vehicleType.equals("LUXURIOUS")) {
                            typeView.setVisibility(View.VISIBLE);
                            if (type.equals("ECONOMY")) {
                                typeView.setText("呼叫经济型车");
                            } else {
                                typeView.setText("呼叫豪华型车");
                            }
                        } else {
                            typeView.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        typeView.setVisibility(View.GONE);
                    }
                }

            } else {
                typeView.setVisibility(View.GONE);
            }

            // 拼车订单和机场订单显示时间
            if ("PINCHE".equals(pushMessage.getSubCate()) || "ASSIGN_PINCHE".equals(pushMessage.getSubCate())) {
                String startAppointment = DateUtils.formatTimestampWith(pushMessage.getMessageExpand()
                        .getStartAppointment(), "MM月dd日 HH:mm");

                String endAppointment = DateUtils.formatTimestampWith(pushMessage.getMessageExpand()
                        .getEndAppointment(), "HH:mm");

                typeView.setVisibility(View.VISIBLE);
                typeView.setText("时间:" + startAppointment + "-" + endAppointment);
            } else if ("AIRDROME".equals(pushMessage.getSubCate()) || "ASSIGN_AIRDROME".equals(pushMessage.getSubCate())) {
                String startAppointment = DateUtils.formatTimestampWith(pushMessage.getMessageExpand()
                        .getStartAppointment(), "MM月dd日 HH:mm");

                typeView.setVisibility(View.VISIBLE);
                typeView.setText("时间:" + startAppointment);
            }

        } else {
            // 退出
            finish();
        }
    }

    @OnClick(R.id.btn_accept_order)
    public void acceptOrder(View view) {
        if (!AppUtils.isRepeatedCall()) {
            // 取消倒计时
            cancelCountDown();

            // 指派单消息，无法进行抢单/接单操作
            if ("ASSIGN_PINCHE".equals(pushMessage.getSubCate())
                    || "ASSIGN_AIRDROME".equals(pushMessage.getSubCate())) {
                finish();
            } else { // 是抢单操作

                rushOrder(pushMessage.getMessageExpand().getOrderId(), pushMessage.getSubCate(),
                        new NewOrderAlarmCallback(this));
            }
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.delete_dialog)
    public void deleteDialog(View view) {
        // When the alert was not raised with the app in the foreground, SplashActivity is started
        // before this activity finishes.
        if (!foreground) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        cancelCountDown();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old timer and location client must be stopped before loadIntent starts new ones.
        // Otherwise the timer's onFinish would still close the activity on its own schedule.
        cancelCountDown();
        if (locationClient != null) {
            locationClient.stop();
        }
        // setIntent must come before loadIntent, which reads getIntent; otherwise the previous
        // order would be bound again.
        setIntent(intent);
        loadIntent();

        // 唤醒手机
        PowerManager manager = (PowerManager) getSystemService(POWER_SERVICE);
        // If the screen is off, a bright wake lock with ACQUIRE_CAUSES_WAKEUP is acquired and
        // released at once. This turns the screen on without holding it.
        if (!manager.isScreenOn()) {
            @SuppressWarnings("deprecation")
            PowerManager.WakeLock mWakelock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            mWakelock.acquire();
            mWakelock.release();
        }
    }

    private void loadIntent() {
        pushMessage = (PushMessage) getIntent().getSerializableExtra("pushMessage");
        foreground = getIntent().getBooleanExtra("isForeground", false);
        bindOrder();
    }

    // 配置百度定位
    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        // 低功耗定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        // 定位结果使用百度经纬度坐标系
        option.setCoorType("bd09ll");
        // 需要地址信息
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    /**
     * 计算两点距离
     */
    private double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        // 通过经纬度获取距离(单位：米)
        return DistanceUtil.getDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /**
     * 倒数计时器
     */
    class AlarmCountDown extends CountDownTimer {

        public AlarmCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 安全判断

            if (acceptButton != null) {
                // Integer division truncates: 23500 ms left gives 23, so the label shows whole
                // seconds remaining.
                int remaining = (int) (millisUntilFinished / 1000);
                if ("ASSIGN_PINCHE".equals(pushMessage.getSubCate())
                        || "ASSIGN_AIRDROME".equals(pushMessage.getSubCate())) {
                    acceptButton.setText("知道了(" + remaining + "秒)");
                } else {
                    acceptButton.setText("抢单(" + remaining + "秒)");
                }

                // Sound and speech repeat when the truncated count reads 23 or 16, about 7 and 14
                // seconds into the countdown.
                if (remaining == 23 || remaining == 16) {
                    // 剩余23秒和16秒时重新播放提示音
                    playAlarmSound();

                    // 播报
                    TtsManager.getInstance().speak(pushMessage.getTitle());
                }
            }
        }
    }

    public class OrderLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // The client is stopped on the first non-null fix, so the distance is computed
                // once per bound order.
                locationClient.stop();

                try {
                    // Arguments go longitude first, then latitude, matching calculateDistance's
                    // parameter order.
                    double distance = calculateDistance(location.getLongitude(), location.getLatitude(), startLng,
                            startLat);
                    if (distance != -1 && distanceView != null) {
                        try {
                            // The distance in metres is rounded up to the next 100: 1234 m gives
                            // ceil(12.34) = 13, then 1300. That value goes to roundToOneDecimal
                            // for the kilometre label; if that throws, the same 1300 is shown in
                            // metres.
                            distanceView.setText("距您" + AppUtils.roundToOneDecimal((int) Math.ceil(distance / 100) * 100)
                                    + "公里");
                        } catch (Exception ex) {
                            // 显示距离
                            distanceView.setText("距您" + (int) Math.ceil(distance / 100) * 100 + "米");
                        }
                    }
                } catch (Exception ex) {
                    return;
                }
            }
        }
    }

    @SuppressLint("UseSparseArrays")
    public void playAlarmSound() {
        try {
            // Plays the sound stored under key 1 at full left and right volume, priority 0, no
            // loop, normal rate.
            soundPool.play(soundIds.get(1), 1, 1, 0, 0, 1);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // Location updates, the countdown and the location layer are stopped before the map is
        // destroyed and the field cleared. Without a push message none of them was started.
        cancelCountDown();
        if (locationClient != null) {
            locationClient.stop();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }

        mapView.onDestroy();
        mapView = null;

        // Nulling the pool after release makes a later playAlarmSound end in its catch.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        super.onDestroy();
    }
}
