// Plain stand-in for the Baidu location SDK class BDLocation (no real SDK here).
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One fix from Android's LocationManager, as the device reported it (no coordinate conversion).
 * A GPS fix is TypeGpsLocation, any other provider's TypeNetWorkLocation. There is no geocoder
 * here, so the city code and address are null; the app looks the city up itself.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float radius;
    private final float speed;
    private final int satelliteNumber;
    private final int locType;
    private final String time;

    BDLocation(Location fix) {
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        altitude = fix.getAltitude();
        radius = fix.getAccuracy();
        // metres per second from the device, kilometres per hour here
        speed = fix.getSpeed() * 3.6f;
        Bundle extras = fix.getExtras();
        satelliteNumber = extras != null ? extras.getInt("satellites", 0) : 0;
        // Only 61 or 161 come out here; the Baidu SDK also reports other types, such as offline
        // fixes and failure codes, which this stub never gives.
        locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        // a fix without a time is stamped now
        long millis = fix.getTime() > 0 ? fix.getTime() : System.currentTimeMillis();
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** Speed in kilometres per hour. */
    public float getSpeed() {
        return speed;
    }

    /** The "satellites" extra of the device's fix, 0 when it has none. */
    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public int getLocType() {
        return locType;
    }

    /** The fix's time as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public String getCityCode() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }
}
