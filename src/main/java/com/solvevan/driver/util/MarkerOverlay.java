/*
 * Turns a driving route into map overlay options for MapOverlayManager. Every step's waypoints are
 * concatenated into one polyline. Start and end markers are added only when the route has those
 * nodes and a subclass supplies icons. With no route set, buildOverlays returns null, and clicks
 * on markers and lines are never consumed.
 */
package com.solvevan.driver.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物：路线折线，以及起点、终点图标（子类返回 null 时不画该点）
 */
public class MarkerOverlay extends MapOverlayManager {
	private DrivingRouteLine routeLine = null;

	public MarkerOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	/** 设置要显示的路线 */
	public void setRouteLine(DrivingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	@Override
	public List<OverlayOptions> buildOverlays() {
		if (routeLine == null) {
			return null;
		}
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		List<LatLng> points = new ArrayList<LatLng>();
		// Steps or waypoint lists that are null are skipped, not treated as errors.
		if (routeLine.getAllStep() != null) {
			for (DrivingStep step : routeLine.getAllStep()) {
				if (step.getWayPoints() != null) {
					points.addAll(step.getWayPoints());
				}
			}
		}
		// A polyline needs at least two points, so a route with zero or one waypoint gets markers
		// only.
		if (points.size() >= 2) {
			options.add(new PolylineOptions().points(points));
		}
		// The icon getter is called twice, so an override should return the same descriptor on
		// both calls.
		if (routeLine.getStarting() != null && getStartMarkerIcon() != null) {
			options.add(new MarkerOptions().position(routeLine.getStarting().getLocation())
					.icon(getStartMarkerIcon()).zIndex(10));
		}
		if (routeLine.getTerminal() != null && getEndMarkerIcon() != null) {
			options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation())
					.icon(getEndMarkerIcon()).zIndex(10));
		}
		return options;
	}

	/** 起点图标，null 表示不画起点 */
	public BitmapDescriptor getStartMarkerIcon() {
		return null;
	}

	/** 终点图标，null 表示不画终点 */
	public BitmapDescriptor getEndMarkerIcon() {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
