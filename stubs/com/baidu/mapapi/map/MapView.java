// Plain stand-in for the Baidu map SDK class MapView (no real SDK here).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * A view for a BaiduMap on a plain background: it draws the polylines, markers and location dot,
 * holds the info window and zoom controls, pans on drag and reports taps on markers or the map.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        if (getBackground() == null) {
            setBackgroundColor(0xFFEDEAE2);
        }
        density = context.getResources().getDisplayMetrics().density;
        map = new BaiduMap(this);
        ZoomControls zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomBy(1));
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomBy(-1));
            }
        });
        addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing to restart: the stand-in loads no tiles. */
    public void onResume() {
    }

    /** Nothing to pause: the stand-in loads no tiles. */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    void addInfoWindow(InfoWindow window) {
        if (window.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        addView(window.view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void removeInfoWindow(InfoWindow window) {
        removeView(window.view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getParent() == this) {
            Point p = map.getProjection().toScreenLocation(window.position);
            int w = window.view.getMeasuredWidth();
            int h = window.view.getMeasuredHeight();
            int l = p.x - w / 2;
            int t = p.y - h + window.yOffset;
            window.view.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Overlay overlay : map.overlaysByZIndex()) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                List<LatLng> points = line.getPoints();
                for (int i = 1; i < points.size(); i++) {
                    Point a = projection.toScreenLocation(points.get(i - 1));
                    Point b = projection.toScreenLocation(points.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            } else if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                // A marker without an icon is drawn here as a red dot, whereas the Baidu SDK does
                // not let a marker without an icon be added.
                drawIcon(canvas, projection.toScreenLocation(marker.position), marker.icon, Color.RED);
            }
        }
        MyLocationData data = map.myLocationData;
        if (map.myLocationEnabled && data != null) {
            Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            // the accuracy circle: metres to degrees of latitude, then to pixels
            paint.setColor(0x403A7BD5);
            canvas.drawCircle(p.x, p.y, (float) (data.accuracy / 111320.0 / map.degreesPerPixel()), paint);
            MyLocationConfiguration configuration = map.myLocationConfiguration;
            drawIcon(canvas, p, configuration != null ? configuration.customMarker : null, Color.BLUE);
        }
    }

    /** The icon with its bottom centre at the point, or a dot in the given colour. */
    private void drawIcon(Canvas canvas, Point p, BitmapDescriptor icon, int dotColor) {
        Bitmap bitmap = icon != null ? icon.getBitmap(getContext()) : null;
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
        } else {
            paint.setColor(dotColor);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger dragging and tapping are handled here. A pinch pans by the first finger
        // instead of zooming as it does in the Baidu SDK's MapView, so the zoom changes only
        // through the zoom controls or a MapStatusUpdate.
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            dragged = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            float dx = event.getX() - lastX;
            float dy = event.getY() - lastY;
            if (dragged || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                dragged = true;
                Point centre = new Point((int) (getWidth() / 2f - dx), (int) (getHeight() / 2f - dy));
                map.moveTo(map.getProjection().fromScreenLocation(centre), map.zoom);
                lastX = event.getX();
                lastY = event.getY();
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (!dragged) {
                tap((int) event.getX(), (int) event.getY());
            }
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    /** A tap on a marker (the top one first) goes to the marker listener, else to the map's. */
    private void tap(int x, int y) {
        Projection projection = map.getProjection();
        float reach = 16 * density;
        List<Overlay> overlays = map.overlaysByZIndex();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                Point p = projection.toScreenLocation(marker.position);
                Bitmap bitmap = marker.icon != null ? marker.icon.getBitmap(getContext()) : null;
                float halfWidth = bitmap != null ? Math.max(bitmap.getWidth() / 2f, reach) : reach;
                float height = bitmap != null ? Math.max(bitmap.getHeight(), reach) : reach;
                if (Math.abs(x - p.x) <= halfWidth && y <= p.y + reach && y >= p.y - height) {
                    if (map.markerClickListener != null) {
                        map.markerClickListener.onMarkerClick(marker);
                    }
                    return;
                }
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }
}
