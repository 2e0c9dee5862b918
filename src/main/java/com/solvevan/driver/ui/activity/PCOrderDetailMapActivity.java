/*
 * Shows a Baidu map with one marker per line order, using the passenger's cached avatar, plus a
 * marker for the driver's own position, and opens an info window with a navigate button when an
 * order marker is tapped. onCreate initializes the SDK, injects views, sets up the map and reads
 * the orders from the "mOrders" intent extra. Once the map reports loaded, and on every later
 * resume, loadOrders hands a PCOrderDetailLocationListener to LocationHelper. updateEndPointFlag
 * picks start or end points and then calls drawMarkers. The state they share is orders,
 * useEndPoint, myLatitude/myLongitude and mapLoaded.
 */
package com.solvevan.driver.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.ImageCache;
import com.solvevan.driver.entity.LineOrder;
import com.solvevan.driver.ui.widget.CircleImageView;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.LocationHelper;
import com.solvevan.driver.util.MapOverlayManager;
import com.solvevan.driver.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PCOrderDetailMapActivity extends BaseActivity {
	@ViewInject(R.id.title)
	private CustomTitleLayout titleLayout;

	@ViewInject(R.id.map)
	private MapView mapView;
	BaiduMap baiduMap;
	private BitmapDescriptor myLocationIcon;
	private BitmapDescriptor defaultHeadIcon;
	/**
	 * Plain degrees, passed to LatLng unscaled, unlike the order coordinates. Package-private, so
	 * classes in this package can set them before drawMarkers runs.
	 */
	double myLatitude;
	double myLongitude;

	private OrderMarkerOverlay orderOverlay;

	private List<LineOrder> orders;
	/**
	 * Chooses end rather than start coordinates for the markers, and which name row the popup
	 * highlights. Only updateEndPointFlag changes it.
	 */
	private boolean useEndPoint = false;
	/**
	 * Stays false until the first onMapLoaded, so the first load comes from the callback and
	 * onResume only reloads after that.
	 */
	private boolean mapLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialized before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext()); // 百度地图初始化
		setContentView(R.layout.pc_order_map_detail);
		ViewUtils.inject(this);
		initMap();
		AppUtils.getInstance().initNavi(this);// 百度地图导航功能初始化
		initTitleBar();
		// A null extra would make the for-each loops in drawMarkers, updateEndPointFlag and
		// onMarkerClick throw NullPointerException.
		orders = (List<LineOrder>) getIntent().getSerializableExtra("mOrders");
	}

	private void initTitleBar() {
		titleLayout.setLeftText("返回");
		titleLayout.setLeftButtonClick(new PCOrderDetailBackListener(this));
	}

	private void initMapListener() {
		baiduMap.setOnMapClickListener(new PCOrderDetailMapClickListener(this));
	}

	private void initMap() {
		baiduMap = mapView.getMap();
		defaultHeadIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.ic_default_small_head);
		myLocationIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.ic_mylocation);
		// 地图初始化 默认缩放级别
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15);
		baiduMap.setMapStatus(mapStatusUpdate);
		orderOverlay = new OrderMarkerOverlay(baiduMap);
		initMapListener();
		baiduMap = mapView.getMap();
		UiSettings uiSettings = baiduMap.getUiSettings();
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);
		// 开启地图的定位图层
		baiduMap.setMyLocationEnabled(true);
	}

	private void loadOrders() {
        LocationHelper.getInstance().locate(new PCOrderDetailLocationListener(this), false);
	}

	public void drawMarkers() {
		// Removes earlier markers and info windows so repeated calls don't stack duplicates.
		baiduMap.clear();
		LatLng mLatLng = null;
		List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
		for (LineOrder order : orders) {
			if (useEndPoint) {
				// Order coordinates are stored as integer microdegrees, for example 39915000 /
				// 1E06 = 39.915.
				mLatLng = new LatLng(order.getEndLat() / 1E06,
						order.getEndLng() / 1E06);
			} else {
				mLatLng = new LatLng(order.getStartLat() / 1E06,
						order.getStartLng() / 1E06);
			}
			MarkerOptions marker = null;
			String avatarUrl = AppUtils.buildAvatarUrl(
					order.getPassengerId(), AppUtils.ImageOwner.USER,
					AppUtils.AvatarSize.SMALL);
			// Only an avatar already in the local cache is used; with no cached file the order
			// gets the default head icon.
			File file = ImageCache.getCachedFile(avatarUrl);
			if (file != null) {
				Bitmap circleBitmap = null;
				float density = getResources().getDisplayMetrics().density;
				// Marker size follows screen density: up to 1.5 gives 50 px, up to 2 gives 68 px,
				// anything higher gives 104 px.
				if (density <= 1.5) {
					circleBitmap = AppUtils.loadScaledBitmap(file.getPath(), 50,
							50);
				} else if (density <= 2) {
					circleBitmap = AppUtils.loadScaledBitmap(file.getPath(), 68,
							68);
				} else {
					circleBitmap = AppUtils.loadScaledBitmap(file.getPath(),
							104, 104);
				}
				BitmapDescriptor headIcon = BitmapDescriptorFactory
						.fromBitmap(circleBitmap);
				marker = new MarkerOptions().position(mLatLng).icon(headIcon)
						.zIndex(5).title("" + order.getLineOrderId());
				circleBitmap.recycle();

			} else {
				marker = new MarkerOptions().position(mLatLng)
						.icon(defaultHeadIcon).zIndex(5)
						.title("" + order.getLineOrderId());
			}
			overlays.add(marker);
		}
		// This marker has no title, so onMarkerClick skips it.
		mLatLng = new LatLng(myLatitude, myLongitude);
		MarkerOptions mylocation = new MarkerOptions().position(mLatLng)
				.icon(myLocationIcon).zIndex(5);
		overlays.add(mylocation);
		// The list is stored before redraw because buildOverlays hands exactly this list back to
		// the MapOverlayManager base class.
		orderOverlay.setOverlays(overlays);
		orderOverlay.redraw();
		orderOverlay.zoomToFit();
		baiduMap.setOnMarkerClickListener(orderOverlay);
	}

	@Override
	protected void onStop() {
		// The location layer is off while the screen is hidden; onStart switches it back on.
		baiduMap.setMyLocationEnabled(false);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared icons and the map view are released only here, after the activity is finished
		// with them.
		if (defaultHeadIcon != null) {
			defaultHeadIcon.recycle();
		}
		if (myLocationIcon != null) {
			myLocationIcon.recycle();
		}
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Back on from onStop's switch-off when the screen shows again.
		baiduMap.setMyLocationEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		if (mapLoaded) {
			loadOrders();
		}

		// Registered on every resume, so the callback is set again each time the screen comes
		// back.
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener());
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	public class OrderMarkerOverlay extends MapOverlayManager {
		final PCOrderDetailMapActivity mapActivity = PCOrderDetailMapActivity.this;
		private List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();

		public OrderMarkerOverlay(BaiduMap map) {
			super(map);
		}

		@Override
		public List<OverlayOptions> buildOverlays() {
			return overlayOptions;
		}

		@SuppressLint("InflateParams")
        @Override
		public boolean onMarkerClick(final Marker marker) {
			for (LineOrder order : orders) {
				// Untitled markers, such as the driver's own, never match an order. Each order is
				// compared against the marker's id, and only a match builds a popup.
				if (marker.getTitle() != null) {
					int orderId = Integer.parseInt(marker.getTitle());
					if (order.getLineOrderId() == orderId) {
						View view = (View) getLayoutInflater().inflate(
								R.layout.pc_order_map_pop_layout, null);
						CircleImageView mHead = (CircleImageView) view
								.findViewById(R.id.iv_avatar);
						TextView mName = (TextView) view
								.findViewById(R.id.tv_name);
						TextView mStartName = (TextView) view
								.findViewById(R.id.tv_startname);
						TextView mEndName = (TextView) view
								.findViewById(R.id.tv_endname);
						Button mNavi = (Button) view.findViewById(R.id.btn_nav);
						String avatarUrl = AppUtils.buildAvatarUrl(
								order.getPassengerId(),
								AppUtils.ImageOwner.USER,
								AppUtils.AvatarSize.BIG);
						ImageLoader.getInstance().displayImage(avatarUrl,
								mHead);
						mName.setText(AppUtils.phoneTail(order
								.getPassengerTel()) + "");
						mStartName.setText(order.getStartName());
						mEndName.setText(order.getEndName());

						Drawable drawable = getResources().getDrawable(
								R.drawable.ic_pc_map_pop_start);
						drawable.setBounds(0, 0,
								drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						// 不带图标的一行左边距 27px
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(27, 0, 0, 0);

						// Highlights whichever point the markers are placed on and greys out the
						// other row, which loses its icon and gets the left margin.
						if (!useEndPoint) {
							mStartName.setCompoundDrawables(drawable, null,
									null, null);
							mStartName.setTextColor(getResources().getColor(R.color.white));
							mEndName.setTextColor(getResources().getColor(R.color.gray3));
							mEndName.setCompoundDrawables(null, null, null,
									null);
							mEndName.setLayoutParams(layoutParams);
						} else {
							mEndName.setCompoundDrawables(drawable, null,
									null, null);
							mEndName.setTextColor(getResources().getColor(R.color.white));
							mStartName.setTextColor(getResources().getColor(R.color.gray3));
							mStartName.setCompoundDrawables(null, null, null,
									null);
							mStartName.setLayoutParams(layoutParams);
						}

						// The navigate button is bound to this marker's own order.
						mNavi.setOnClickListener(new PCOrderNavigateClickListener(this, order));

						LatLng ll = marker.getPosition();

						// 将坐标进行偏移 用于提示框的弹出位置
						Point p = baiduMap.getProjection()
								.toScreenLocation(ll);
						// Moves the anchor 40 screen pixels up, then converts it back to map
						// coordinates. Together with the -47 y offset, this places the window
						// above the avatar instead of over it.
						p.y -= 40;
						LatLng llinfo = baiduMap.getProjection()
								.fromScreenLocation(p);
						InfoWindow mInfoWindow = new InfoWindow(view, llinfo,
								-47);
						baiduMap.showInfoWindow(mInfoWindow);
					}
				}
			}
			// Always consumes the click, even when no order matched.
			return true;

		}

		public void setOverlays(List<OverlayOptions> overlayOptions) {
			this.overlayOptions = overlayOptions;
		}

		@Override
		public boolean onPolylineClick(Polyline polyline) {
			// Polylines are not drawn here, so their clicks are left unhandled.
			return false;
		}

	}

	/**
	 * Marks the map as loaded, then starts the first order load.
	 */
	private class MapLoadedListener implements
			BaiduMap.OnMapLoadedCallback {
		@Override
		public void onMapLoaded() {
			mapLoaded = true;
			loadOrders();
		}
	}

	/**
	 * Bridges route planning for one node. On success it opens BNDemoGuideActivity with the node
	 * under "routePlanNode"; on failure it shows a retry toast.
	 */
	public class NaviRoutePlanListener implements
			BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode routeNode = null;

		public NaviRoutePlanListener(BNRoutePlanNode node) {
			routeNode = node;
		}

		@Override
		public void onJumpToNavigator() {

			Intent intent = new Intent(PCOrderDetailMapActivity.this,
					BNDemoGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("routePlanNode", routeNode);
			intent.putExtras(bundle);
			PCOrderDetailMapActivity.this.startActivity(intent);

		}

		@Override
		public void onRoutePlanFailed() {
			ToastUtils
					.show(PCOrderDetailMapActivity.this, "百度导航算路失败,请重试");
		}
	}

	/**
	 * 确定用起点还是终点，标记用哪个点
	 */
	final void updateEndPointFlag() {
		// Scans the orders in list order. The first order with status below 400 sets useEndPoint
		// to false and freezes the flag; each order before it sets the flag to true. For example,
		// statuses [400, 300] first set true, then false, so the markers use start points.
		// Statuses [450, 500] leave it true. An empty list keeps the previous value. The markers
		// are then redrawn.
		boolean hasArrived = false;
		int status;
		for (LineOrder order : orders) {
			if (!hasArrived) {
				status = order.getStatus();
				if (status < 400) {
					useEndPoint = false;
					hasArrived = true;
				} else {
					useEndPoint = true;
				}
			}
		}
		drawMarkers();
	}
}
