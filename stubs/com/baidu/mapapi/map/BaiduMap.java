// Plain stand-in for the Baidu map SDK class BaiduMap (no real SDK here).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The map shown by a MapView: its overlays, centre and zoom, location layer, info window and
 * listeners. It draws no base map; MapView draws the overlays and reports taps.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng position);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;

    final MapView view;
    final List<Overlay> overlays = new ArrayList<Overlay>();
    LatLng target = new LatLng(0, 0);
    float zoom = 12;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    InfoWindow infoWindow;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean loaded;
    private boolean destroyed;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** Adds a Marker for MarkerOptions and a Polyline for PolylineOptions. */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        update.applyTo(this);
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        update.applyTo(this);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (data != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            moveTo(new LatLng(data.latitude, data.longitude), zoom);
        }
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        setMyLocationData(myLocationData);
    }

    /** Shows the window's view on the map, in place of any window shown before. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.addInfoWindow(window);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeInfoWindow(infoWindow);
            infoWindow = null;
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * The map counts as loaded once, on the main thread after the first callback is set; a
     * callback set after that is not called.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (!loaded) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!loaded && !destroyed && mapLoadedCallback != null) {
                        loaded = true;
                        mapLoadedCallback.onMapLoaded();
                    }
                }
            });
        }
    }

    void destroy() {
        destroyed = true;
        clear();
        markerClickListener = null;
        mapClickListener = null;
        mapLoadedCallback = null;
    }

    void moveTo(LatLng newTarget, float newZoom) {
        if (newTarget != null) {
            target = newTarget;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        view.requestLayout();
        view.invalidate();
    }

    /** The overlays from bottom to top: by z-index, then in the order they were added. */
    List<Overlay> overlaysByZIndex() {
        List<Overlay> sorted = new ArrayList<Overlay>(overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
            }
        });
        return sorted;
    }

    double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, zoom));
    }

    /** The zoom at which the bounds, with a margin, fit in the view. */
    float zoomToShow(LatLngBounds bounds) {
        int width = view.getWidth() > 0 ? view.getWidth() : 256;
        int height = view.getHeight() > 0 ? view.getHeight() : 256;
        // Latitude and longitude spans share one degrees-per-pixel scale, a flat grid, whereas the
        // Baidu SDK uses a Mercator projection. E.g. a 0.1° span across 256 px, with the 1.2
        // margin, gives 0.00046875 °/px, and floor(log2(360 / (256 × 0.00046875))) =
        // floor(log2(3000)) = floor(11.55) = 11.
        double perPixel = Math.max((bounds.northeast.longitude - bounds.southwest.longitude) / width,
                (bounds.northeast.latitude - bounds.southwest.latitude) / height) * 1.2;
        if (perPixel <= 0) {
            return zoom;
        }
        return (float) Math.floor(Math.log(360.0 / (256 * perPixel)) / Math.log(2));
    }
}
