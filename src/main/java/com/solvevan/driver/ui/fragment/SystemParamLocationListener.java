package com.solvevan.driver.ui.fragment;

import com.baidu.location.BDLocation;
import com.solvevan.driver.net.HttpRequest.HttpMethod;
import com.solvevan.driver.net.ApiRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.response.SystemParamResData;
import com.solvevan.driver.util.HttpConfig.ContentType;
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
        ApiRequest req = new ApiRequest();
        StringBuilder url = new StringBuilder();
        url.append("http://driver.ridehub.example/common/getDriverCfgs.do");
        url.append("?cityId=").append(cityId);
        req.setUrl(url.toString());
        req.setMethod(HttpMethod.POST);
        req.setContentType(ContentType.FORM);
        req.setResClass(SystemParamResData.class);
        HttpRequester httpRequester = new HttpRequester();
        SystemParamCallback callback = new SystemParamCallback(this);
        httpRequester.send(req, callback, parent.getActivity());
    }


}
