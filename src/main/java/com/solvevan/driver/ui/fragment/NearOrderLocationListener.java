/*
 * Turns a location fix into a request for nearby orders. The city id and coordinates go into the
 * query string of a form POST. The reply is parsed as NearOrderListResData and handed to a new
 * NearOrderListCallback that reaches HomeFragment through this listener.
 */
package com.solvevan.driver.ui.fragment;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.response.NearOrderListResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.LocationHelper.LocationCallback;

class NearOrderLocationListener implements LocationCallback
{

    final HomeFragment parent;

    NearOrderLocationListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onLocationResult(String cityId, double lat, double lon, String address,
            BDLocation bdLocation)
    {
        HttpRequest req = new HttpRequest();
        StringBuilder url = new StringBuilder();
        url.append(ApiConstants.URL_GET_NEAR_ORDERS);
        // coordinates are sent as integer micro-degrees
        url.append("?cityId=").append(cityId).append("&lng=")
                .append((int) (lon * 1E06)).append("&lat=")
                .append((int) (lat * 1E06));
        // For example, lon 116.397428 becomes 116397428. The int cast drops anything past six
        // decimal places, and ±180 degrees still fits in an int.
        req.setUrl(url.toString());
        req.setMethod(HttpMethod.POST);
        req.setContentType(ContentType.FORM);
        req.setResponseType(NearOrderListResData.class);
        HttpRequester httpRequester = new HttpRequester();
        NearOrderListCallback callback = new NearOrderListCallback(this);
        httpRequester.send(req, callback, parent.getActivity());
    }


}
