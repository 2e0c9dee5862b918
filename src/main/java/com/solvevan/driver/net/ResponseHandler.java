/*
 * xUtils callback that turns a raw HTTP outcome into ResponseCallback calls. It parses the body
 * through HttpRequester.parseResponse and then routes on sender.url. Baidu OAuth and geocoder
 * replies go straight to onSuccess. Replies from other URLs store cookies, cache the driver after
 * login, and map the server's error types.
 */
package com.solvevan.driver.net;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvevan.driver.net.response.BaseResponse;
import com.solvevan.driver.net.response.DriverResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.SessionManager;
import com.solvevan.driver.util.ToastUtils;

/**
 * Http请求回调
 * 
 * 
 */
class ResponseHandler extends RequestCallBack<String> {
	
	final HttpRequester sender;
	
	private final Context context;

	private final ResponseCallback callback;

	private final Class responseType;

	ResponseHandler(HttpRequester sender,Class resType, Context context,
                    ResponseCallback callback) {
		this.sender = sender;
		responseType = resType;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseInfo<String> res) {
		BaseResponse baseRes = sender.parseResponse(res, responseType, context);
		if (baseRes != null) {
			// Third-party replies skip cookie storage and the isSuccess check.
			if(sender.url.startsWith(ApiConstants.URL_BAIDU_OAUTH_TOKEN)||
					sender.url.startsWith(ApiConstants.URL_BAIDU_GEOCODER)){
				callback.onSuccess(baseRes);
			}
			else{
				// Cookies are stored for both successful and failed server replies.
				SessionManager.storeCookies(res);
				if (baseRes.isSuccess()) {
					// An exact match works because the url field never contains the query string.
					// The cast assumes the response class is DriverResData; a failure there is
					// caught, so onSuccess still runs.
					if(sender.url.equals(ApiConstants.URL_LOGIN)||sender.url.equals(ApiConstants.URL_GET_LOGGED_DRIVER)){
						try {
							AppUtils.cacheDriver(context, ((DriverResData)baseRes).getData());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					callback.onSuccess(baseRes);
				} else {
					// If getErrorType returns null, equals throws and the catch still delivers
					// onFailure.
					try {
						String errorType = baseRes.getErrorType();
						if(errorType.equals("2.repeat_submit")){//重复提交错误
							baseRes.setErrorMsg("您的网络不给力，请重试(000)~");
							callback.onFailure(baseRes);
						}
						else if(errorType.equals("2.other_device_online")){//设备在线退出重登陆
							ToastUtils.showToast(context, baseRes.getErrorMsg()+",请重新登录");
							AppUtils.logout(context);
						}
						else{
							callback.onFailure(baseRes);
						}
					} catch (Exception e) {
						callback.onFailure(baseRes);
					}
					
				}
			}
		} else {
			callback.showError("数据解析错误");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Transport failures append the library's exception code to the message.
		callback.showError("网络不给力，请稍后重试~"+error.getExceptionCode());
	}
}
