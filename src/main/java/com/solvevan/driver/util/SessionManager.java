/*
 * Holds request-wide parameters in a static synchronized map and keeps cookieHeader as their k=v;
 * rendering, rebuilt after each init, putParam or storeCookies call. init must run first, since it
 * creates the PreferenceStore that storeCookies writes to, and it loads the version, push id,
 * device id and saved session values.
 */
package com.solvevan.driver.util;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HeaderElement;

/**
 * 保存请求的公共参数，并据此生成 Cookie 头
 */
public class SessionManager {
	public static Map<String, String> commonParams = Collections.synchronizedMap(new HashMap<String, String>());
	private static PreferenceStore prefs = null;

	public static String cookieHeader = null;

	public static void init(Context context) {
		prefs = new PreferenceStore(context);

		String deviceId = AppUtils.getDeviceId(context);
		commonParams.put("v", String.valueOf(ApiConstants.API_VERSION));
		commonParams.put("cid", prefs.getString("cid"));
		commonParams.put("did", deviceId);
		String sessionCode = prefs.getString(ApiConstants.SESSION_CODE_KEY);
		String sessionId = prefs.getString(ApiConstants.SESSION_ID_KEY);
		// Missing keys come back from getString as empty strings, so an absent session value is
		// added as an empty string.
		if(sessionCode != null) {
			commonParams.put(ApiConstants.SESSION_CODE_KEY, sessionCode);
		}
		if(sessionId != null) {
			commonParams.put(ApiConstants.SESSION_ID_KEY, sessionId);
		}
		
		prefs.putString("did", deviceId);
		buildCookieHeader();
	}

	public static void putParam(String key, String value) {
		commonParams.put(key, value);
		buildCookieHeader();
	}
	
	/**
	 * 将 Set-Cookie 响应头解析到 commonParams 中并保存到本地
	 */
	public static void storeCookies(com.lidroid.xutils.http.ResponseInfo<String> response) {
		Header[] headers = response.getHeaders("Set-Cookie");
		if (headers != null && headers.length > 0) {
			for(int i=0; i<headers.length; i++) {
				HeaderElement[] elements = headers[i].getElements();
				if (elements != null && elements.length > 0) {
					// Only the first element of each Set-Cookie header is kept: si=abc; Path=/
					// stores si as abc in both the map and prefs, and init reloads it on the next
					// launch.
					commonParams.put(elements[0].getName(), elements[0].getValue());
        			prefs.putString(elements[0].getName(), elements[0].getValue());
				}
			}
			buildCookieHeader();
		}
	}
	
	private static String buildCookieHeader() {
		String header = "";
		for(String key : commonParams.keySet()){
			if(commonParams.get(key) != null) {
				// With v=12 and did=x the result is v=12;did=x; in whatever order the HashMap
				// iterates, and null values are skipped.
				header += (key+"="+commonParams.get(key) + ";");
			}
		}
		cookieHeader = header;
		return cookieHeader;
	}
}
