/*
 * Abstract base that keeps a BaiduMap's overlays in step with a list supplied by a subclass.
 * redraw clears the map, asks buildOverlays for options, adds each to the map and records the
 * Overlay that comes back. clearOverlays removes the recorded overlays and empties both lists.
 * zoomToFit frames the positions of the recorded Markers. The marker and polyline click listener
 * methods are left to subclasses.
 */
package com.solvevan.driver.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图覆盖层的管理类
 * 
 */
public abstract class MapOverlayManager implements BaiduMap.OnMarkerClickListener,
		BaiduMap.OnPolylineClickListener {

	BaiduMap map = null;
	private List<OverlayOptions> overlayOptions = null;
	List<Overlay> overlays = null;

	public MapOverlayManager(BaiduMap baiduMap) {
		map = baiduMap;
		if (overlayOptions == null) {
			overlayOptions = new ArrayList<OverlayOptions>();
		}
		if (overlays == null) {
			overlays = new ArrayList<Overlay>();
		}
	}

	/**
	 * 清空覆盖物，并重新绘制
	 */
	public final void redraw() {
		if (map == null) {
			return;
		}
		clearOverlays();
		// 绘制Marker覆盖物
		if (buildOverlays() != null) {
			overlayOptions.addAll(buildOverlays());
		}

		// 将绘制的覆盖物添加到地图上
		for (OverlayOptions options : overlayOptions) {
			overlays.add(map.addOverlay(options));
		}
	}

	/**
	 * 从地图和内存中删除所有覆盖物
	 */
	public final void clearOverlays() {
		if (map == null) {
			return;
		}
		// 删除地图上的所有覆盖物
		for (Overlay overlay : overlays) {
			overlay.remove();
		}

		// 清理资源
		overlayOptions.clear();
		overlays.clear();
	}

	/**
	 * 将地图缩放至受包含其内的所有覆盖物(Marker) 如果没有覆盖物，则地图不做变化
	 */
	public void zoomToFit() {
		// With no recorded overlays, the map view is left unchanged.
		if (map == null || overlays.size() <= 0) {
			return;
		}

		// 从覆盖物中取出要显示的坐标
		List<LatLng> points = new ArrayList<LatLng>();
		for (Overlay overlay : overlays) {
			// Only Markers contribute points. Polylines and other overlays do not affect the
			// bounds.
			if (overlay instanceof Marker) {
				Marker marker = (Marker) overlay;
				points.add(marker.getPosition());
			}
		}

		// 根据覆盖物中的点构建一个矩形区域
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			builder.include(point);
		}

		// 根据构建出来的矩形区域，调整地图的显示区域
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(builder
				.build());
		map.setMapStatus(status);
	}

	/**
	 * 子类实现此方法，构建自己想要显示的覆盖物集合
	 */
	public abstract List<OverlayOptions> buildOverlays();

}
