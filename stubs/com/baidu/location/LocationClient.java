// Plain stand-in for the Baidu location SDK class LocationClient (no real SDK here).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fed from Android's LocationManager. start() and requestLocation() hand the newest last known fix
 * (GPS, network, passive or fused) to the listeners; while started it also listens for updates on
 * the main looper at the option's scan span. Fixes reach the listeners on the main thread, and
 * none after stop().
 */
public class LocationClient {

    private static final String[] LAST_KNOWN_PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER, LocationManager.FUSED_PROVIDER };

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
        if (started) {
            locationManager.removeUpdates(updates);
            listen();
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        listen();
        postLastKnown();
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            postLastKnown();
        }
    }

    private void listen() {
        List<String> providers = new ArrayList<String>();
        if (option.openGps || option.locationMode == LocationClientOption.LocationMode.Hight_Accuracy) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        List<String> present = locationManager.getAllProviders();
        for (String provider : providers) {
            if (present.contains(provider)) {
                try {
                    // A span under 1000 ms, which in the Baidu SDK means a single fix, here asks
                    // for updates as often as the provider sends them.
                    locationManager.requestLocationUpdates(provider, Math.max(option.getScanSpan(), 0), 0,
                            updates, Looper.getMainLooper());
                } catch (SecurityException e) {
                    // no location permission: no updates from this provider
                }
            }
        }
    }

    private void postLastKnown() {
        Location newest = null;
        List<String> present = locationManager.getAllProviders();
        for (String provider : LAST_KNOWN_PROVIDERS) {
            if (present.contains(provider)) {
                try {
                    Location fix = locationManager.getLastKnownLocation(provider);
                    if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                        newest = fix;
                    }
                } catch (SecurityException e) {
                    // no location permission: nothing known from this provider
                }
            }
        }
        final Location fix = newest;
        if (fix != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
        }
    }

    private void deliver(Location fix) {
        if (!started || (!option.enableSimulateGps && fix.isMock())) {
            return;
        }
        BDLocation location = new BDLocation(fix);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
