// Plain stand-in for the Baidu map SDK class UiSettings (no real SDK here).
package com.baidu.mapapi.map;

/**
 * Gesture switches. The stand-in map only pans and zooms, so rotating and tilting stay off
 * whatever is set here.
 */
public class UiSettings {

    boolean rotateGesturesEnabled = true;
    boolean overlookingGesturesEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
