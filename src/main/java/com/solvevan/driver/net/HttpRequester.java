package com.solvevan.driver.net;

import android.content.Context;

import com.google.gson.Gson;
import com.solvevan.driver.net.response.BaseResponse;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.PreferenceStore;
import com.solvevan.driver.util.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HttpRequester {

	public final static int TIMEOUT = 10 * 1000;
	
	String url = "";

	public <T> void send(final HttpRequest<T> request, ResponseCallback<T> resHandler,final Context context) {
		try {
			if (AppUtils.isConnected(context)) {
				new Thread(new RequestTask(this, request, resHandler,context)).start();
			} else {
				resHandler.showError("请确保网络连接通畅~");
			}
		} catch (Exception e) {
		}
	}

	final <T> void doRequest(Object apiReq, final Class resType, String url, ContentType contentType,
			ResponseCallback<T> resHandler, final Context context, com.lidroid.xutils.d.b.c_2.a_2 method) {
		
		com.lidroid.xutils.d.d params = new com.lidroid.xutils.d.d();
		// 设置Cookie
		params.a("Cookie", SessionManager.cookieHeader);
		if(method == com.lidroid.xutils.d.b.c_2.a_2.GET){
			String[] fields = ReflectUtils.getFieldNames(apiReq);
			StringBuffer params0 = new StringBuffer();
			if(fields != null){ 
				   for(String string:fields){
					   if(params0.length() == 0){
						   params0.append("?");
					   }
					   else{
						   params0.append("&");
					   }
					   params0.append(encodeParam(string)).append("=").append(encodeParam(""+ReflectUtils.getProperty(string, apiReq)));
				   }
				 
			}
			url += params0.toString();
		}
		else if(method == com.lidroid.xutils.d.b.c_2.a_2.POST) {
			if(contentType == ContentType.JSON) {
				try {
					params.a(new StringEntity(new Gson().toJson(apiReq), HTTP.UTF_8));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			else{
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				String[] fields = ReflectUtils.getFieldNames(apiReq);
				if(fields != null){ 
					   for(String string:fields){
						   nvps.add(new BasicNameValuePair(string, ""+ReflectUtils.getProperty(string, apiReq)));
					   }
					 
				}
				try {
					params.a(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			

		}
		
		com.lidroid.xutils.c_2 xUtils = new com.lidroid.xutils.c_2(TIMEOUT, AppUtils.getClientInfo(context));
		xUtils.a(method, url, params, new ResponseHandler(this, resType, context, resHandler));
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}


	BaseResponse parseResponse(com.lidroid.xutils.d.e<String> res,final Class resType, Context context) {
		BaseResponse result = null;
		try {
			result = (BaseResponse) new Gson().fromJson(res.a, resType);
			PreferenceStore store = new PreferenceStore(context);
			if(result.getPostToken()!= null){
				store.putString("postToken", result.getPostToken());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
