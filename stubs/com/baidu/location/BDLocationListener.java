// Plain stand-in for the Baidu location SDK interface BDLocationListener (no real SDK here).
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
