/*
 * Sends the app's HTTP requests and parses their replies, working together with RequestTask,
 * ResponseHandler and ReflectUtils. send checks connectivity and starts a RequestTask on a new
 * thread. That task writes the request URL into the shared url field and then calls doRequest,
 * which builds the cookie header and the query or body from the request bean. doRequest then hands
 * everything to xUtils HttpUtils with a ResponseHandler. The handler calls parseResponse and reads
 * the url field to decide how the reply is routed.
 */
package com.solvevan.driver.net;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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

	/**
	 * Connection timeout in milliseconds: 10 * 1000 = 10000 ms, passed to every HttpUtils this
	 * class creates.
	 */
	public final static int TIMEOUT = 10 * 1000;
	
	/**
	 * Written by RequestTask.run before doRequest and read later by ResponseHandler to pick a
	 * branch. It keeps the base URL without any GET query, because doRequest appends the query to
	 * its own parameter, not to this field.
	 */
	String url = "";

	/**
	 * Starts one new thread per request. When offline, showError runs on the caller's thread and
	 * no thread is started; any exception here is swallowed.
	 */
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
			ResponseCallback<T> resHandler, final Context context, HttpMethod method) {
		
		RequestParams params = new RequestParams();
		// 设置Cookie
		params.addHeader("Cookie", SessionManager.cookieHeader);
		// For GET, each declared field of the bean becomes a query pair whose value is read from
		// its getter. For example, lineOrderId=5 and sign=null give "?lineOrderId=5&sign=null",
		// because ""+null yields "null".
		if(method == HttpMethod.GET){
			String[] fields = ReflectUtils.getFieldNames(apiReq);
			StringBuffer query = new StringBuffer();
			if(fields != null){ 
				   for(String field:fields){
					   // The first pair gets "?" and later pairs get "&", so a URL that already
					   // contains a query string would end up with a second "?".
					   if(query.length() == 0){
						   query.append("?");
					   }
					   else{
						   query.append("&");
					   }
					   query.append(encodeParam(field)).append("=").append(encodeParam(""+ReflectUtils.getProperty(field, apiReq)));
				   }
				 
			}
			// This changes only the local parameter, which is what HttpUtils sends; the url field
			// stays unchanged.
			url += query.toString();
		}
		else if(method == HttpMethod.POST) {
			// JSON bodies serialize the whole bean with Gson, which by default leaves out null
			// fields rather than sending "null".
			if(contentType == ContentType.JSON) {
				try {
					params.setBodyEntity(new StringEntity(new Gson().toJson(apiReq), HTTP.UTF_8));
				} catch (java.nio.charset.UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
			else{
				// The form body uses the same reflected pairs, unencoded here, because
				// UrlEncodedFormEntity encodes them as UTF-8.
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				String[] fields = ReflectUtils.getFieldNames(apiReq);
				if(fields != null){ 
					   for(String field:fields){
						   nvps.add(new BasicNameValuePair(field, ""+ReflectUtils.getProperty(field, apiReq)));
					   }
					 
				}
				try {
					params.setBodyEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			

		}
		
		HttpUtils httpUtils = new HttpUtils(TIMEOUT, AppUtils.getClientInfo(context));
		httpUtils.send(method, url, params, new ResponseHandler(this, resType, context, resHandler));
	}

	/**
	 * Falls back to the raw value if UTF-8 encoding throws.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}


	/**
	 * Returns null when Gson throws, or when it yields null for an empty body (the getPostToken
	 * call then throws and the exception is caught). A non-null postToken overwrites the stored
	 * one, and a missing token leaves the previous value in place.
	 */
	BaseResponse parseResponse(ResponseInfo<String> res,final Class resType, Context context) {
		BaseResponse result = null;
		try {
			result = (BaseResponse) new Gson().fromJson(res.result, resType);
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
