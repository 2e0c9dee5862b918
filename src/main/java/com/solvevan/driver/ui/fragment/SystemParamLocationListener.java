/*
 * Turns a location fix into a request for driver configuration. Only the city id goes into the
 * query string of a form POST; the coordinates and address passed in are not used. The reply is
 * parsed as SystemParamResData and handed to a SystemParamCallback bound to this listener.
 */
package com.solvevan.driver.ui.fragment;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.response.SystemParamResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.LocationHelper.LocationCallback;

class SystemParamLocationListener implements LocationCallback
{

    final HomeFragment parent;

    SystemParamLocationListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onLocationResult(String cityId, double lat, double lon, String address,
            BDLocation bdLocation)
    {
        HttpRequest req = new HttpRequest();
        StringBuilder url = new StringBuilder();
        url.append(ApiConstants.URL_GET_DRIVER_CFGS);
        url.append("?cityId=").append(cityId);
        req.setUrl(url.toString());
        req.setMethod(HttpMethod.POST);
        req.setContentType(ContentType.FORM);
        req.setResponseType(SystemParamResData.class);
        HttpRequester httpRequester = new HttpRequester();
        // The callback reaches HomeFragment's activity through this listener's parent field.
        SystemParamCallback callback = new SystemParamCallback(this);
        httpRequester.send(req, callback, parent.getActivity());
    }


}
