// Plain stand-in for the Baidu location SDK class LocationClientOption (no real SDK here).
package com.baidu.location;

/**
 * Settings of a LocationClient. Hight_Accuracy (or setOpenGps(true)) listens to GPS as well as the
 * network; Battery_Saving to the network alone. The scan span is the update interval in ms.
 * setEnableSimulateGps(false) drops fixes the device marks as mock. Coordinates are not
 * converted and no address is looked up, whatever is set here.
 */
public class LocationClientOption {

    /**
     * Two modes only; the Baidu SDK also has Device_Sensors, GPS alone.
     */
    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean openGps;
    boolean enableSimulateGps = true;
    private int scanSpan;
    String coorType;
    boolean isNeedAddress;
    boolean needDeviceDirect;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}
