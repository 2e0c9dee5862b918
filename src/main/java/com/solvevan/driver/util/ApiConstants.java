/*
 * Holds the app's server endpoints, request and preference keys, push, order-type and error codes,
 * and timeouts as static constants. Every server URL is concatenated when the class loads, from a
 * base picked from the driver.server system property with its trailing slashes stripped, and
 * baidu() rewrites the map-service URLs. These values are not compile-time constants, so the
 * property is read once, when the class is first used, and later changes to it are not seen.
 */
package com.solvevan.driver.util;

import android.os.Environment;

public class ApiConstants {
	/**
	 * 记得修改此处的 api 版本
	 */
	public static final int API_VERSION = 12;

	/**
	 * Request body encodings; LocationHelper.reverseGeocode sends FORM.
	 */
	public enum ContentType{
		FORM,JSON
	}

	/**
	 * Durations in milliseconds: 300000 = 5 × 60 × 1000, 15000 = 15 × 1000, 60000 = 60 × 1000.
	 */
	public static final int FIVE_MINUTES_MS = 300000;
	public static final int FIFTEEN_SECONDS_MS = 15000;
	public static final int ONE_MINUTE_MS = 60000;

	/** 系统属性 driver.server（如 http://127.0.0.1:18080）把服务器与百度接口地址指向该处（本机的 stub 服务器）；未设置时用下面的地址 */
	private static final String SERVER = System.getProperty("driver.server") == null ? null : System.getProperty("driver.server").replaceFirst("/+$", "");

	private static String baidu(String url) {
		return SERVER == null ? url : url.replaceFirst("^\\w+://[^/]+", SERVER + "/baidu");
	}

	public static final String DOMAIN_DRIVER = SERVER == null ? "app.rideshare.example" : SERVER.replaceFirst("^\\w+://", "").replaceFirst(":\\d+$", "");
	/**
	 * With the property set, the HTTP and HTTPS bases are the same string, so every endpoint takes
	 * the property's own scheme whichever base it is built on.
	 */
	public static final String BASE_URL_HTTP = SERVER == null ? "http://app.rideshare.example/" : SERVER + "/";
	public static final String BASE_URL_HTTPS = SERVER == null ? "https://app.rideshare.example/" : SERVER + "/";
	public static final String HOST_DRIVER = SERVER == null ? "app.rideshare.example" : SERVER.replaceFirst("^\\w+://", "");
	/**
	 * The same base without a trailing slash, so any path appended to it must begin with one.
	 */
	public static final String BASE_URL_HTTP_NO_SLASH = SERVER == null ? "http://app.rideshare.example" : SERVER;

	/**
	 * Directory URLs end in a slash so a file name can be appended directly.
	 */
	public static final String URL_USER_ICON_DIR = BASE_URL_HTTP + "sr/img/user/icon/";
	public static final String URL_DRIVER_ICON_DIR = BASE_URL_HTTP + "sr/img/driver/icon/";

	/**
	 * Page URLs use the HTTP base, except the password page, which uses the HTTPS base.
	 */
	public static final String URL_RECOMMEND_PAGE = BASE_URL_HTTP + "recommend.jsp";
	public static final String URL_BALANCE_PAGE = BASE_URL_HTTP + "d/balance.jsp";
	public static final String URL_HELP_PAGE = BASE_URL_HTTP + "help.jsp";
	public static final String URL_DRIVER_REG_PAGE = BASE_URL_HTTP + "driver-reg-pre.jsp";
	public static final String URL_PASSWORD_SET_PAGE = BASE_URL_HTTPS + "pwd-set.jsp";
	public static final String URL_SERVICE_PAGE = BASE_URL_HTTP + "service.jsp";
	/**
	 * Ends with orderId= so the order id is concatenated right after it.
	 */
	public static final String URL_ORDER_PAGE = BASE_URL_HTTP + "d/order.jsp?orderId=";

	/******************************** 错误码 ************************************/
	public static final String ERR_DRIVER_DEVICE_NOT_MATCH = "2.driver_device_not_match";
	/**
	 * Every error code here starts with 2. followed by a snake_case reason.
	 */
	public static final String ERR_OTHER_DEVICE_ONLINE = "2.other_device_online";
	public static final String ERR_UNLOGIN = "2.unlogin";
	//订单状态错误
	public static final String ERR_ORDER_STATUS = "2.order_status_error";
	public static final String ERR_REPEAT_SUBMIT = "2.repeat_submit";
	public static final String ERR_RENT_ORDER_NOT_PAID = "2.rent_order_not_paid";

	/******************************** 登陆 ************************************/		
	public static final String URL_SEND_SMS_CODE = BASE_URL_HTTPS + "sendSMSCode.do";
	public static final String URL_LOGIN = BASE_URL_HTTPS + "driver/login.do";
	public static final String URL_GET_LOGGED_DRIVER = BASE_URL_HTTPS + "driver/getLoggedDriver.do";
	public static final String URL_LOGOUT = BASE_URL_HTTPS + "driver/logout.do";
	
	/**
	 * These short names serve both as SharedPreferences keys and as common parameter names in
	 * SessionManager, so a Set-Cookie named sc or si is saved and then reloaded under the same key
	 * on the next init.
	 */
	public static final String SESSION_CODE_KEY = "sc";
	public static final String SESSION_ID_KEY = "si";

	/******************************** 推送 ************************************/
	public static final String URL_SET_CID = BASE_URL_HTTPS + "logged/driver/setCid.do";
	/**
	 * PUSH_* values are upper-case message kinds, while the ACTION_* values below are dotted names
	 * ending in .broadcast.
	 */
	public static final String PUSH_ORDER_NEW = "ORDER_NEW";
	public static final String PUSH_ORDER_OP = "ORDER_OP";
	public static final String PUSH_CASH = "CASH";
	public static final String PUSH_CANCEL_KUAICHE = "CANCEL_KUAICHE";
	public static final String PUSH_ASSIGN_PINCHE = "ASSIGN_PINCHE";
	//指派机场接客
	public static final String PUSH_ASSIGN_AIRDROME = "ASSIGN_AIRDROME";
	public static final String PUSH_CANCEL_PINCHE = "CANCEL_PINCHE";
	public static final String ACTION_NEW_ORDER = "com.solvevan.push.neworder.broadcast";
	public static final String ACTION_ORDER_PRICE = "com.solvevan.push.order.price.broadcast";
	public static final String ACTION_CASH = "com.solvevan.push.cash.broadcast";
	public static final String ACTION_PINCHE_ASSIGN = "com.solvevan.push.pinche.assign.broadcast";
	public static final String ACTION_PINCHE_CANCEL = "com.solvevan.push.pinche.cancle.broadcast";
	public static final String ACTION_KUAICHE_CANCEL = "com.solvevan.push.kuaiche.cancle.broadcast";

	/******************************** 基本 ************************************/
	public static final String KEY_ORDER_ID = "orderId";
	public static final String KEY_ORDER_INFO = "orderInfo";

	public static final String KEY_LOCATION_TIME = "location_time";
	/**
	 * Resolved from external storage once, when the class loads, and ends in a slash so file names
	 * can be appended directly.
	 */
	public static final String CACHE_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PCB_Driver_" + "Cache/";
	public static final String URL_UPLOAD = BASE_URL_HTTPS + "upload.do";

	public static final String KEY_VERSION_CODE = "VERSIONCODE";
	public static final String URL_GET_NEW_VERSION = BASE_URL_HTTPS + "getNewVersion.do";
	/******************************* 司机配置项 ************************************/
	public static final String URL_UPDATE_ORDER_PRICE = BASE_URL_HTTPS + "logged/order/updateOrderPrice.do";
	public static final String URL_GET_REAL_TIME_INFOS = BASE_URL_HTTPS + "logged/driver/getRealTimeInfos.do";
	public static final String URL_GET_DRIVER_CFGS = BASE_URL_HTTPS + "common/getDriverCfgs.do";
	public static final String URL_GET_CASH_LOGS = BASE_URL_HTTPS + "logged/driver/getCashLogs.do";
	public static final String URL_CURRENT_LOCATION = BASE_URL_HTTPS + "logged/driver/currentLocation.do";

	/******************************* 拼车 ************************************/
	public static final String TYPE_PINCHE = "PINCHE";
	public static final String URL_GET_PROCESSING_ORDERS = BASE_URL_HTTPS + "logged/driver/getProcessingOrders.do";

	/**
	 * Each order family repeats the same step names, such as reachStart, onCar, getOff and cancel,
	 * under its own path segment: order, lineOrder, rentOrder or airdromeOrder.
	 */
	public static final String URL_PINCHE_REACH_START = BASE_URL_HTTPS + "logged/order/reachStart.do";
	public static final String URL_PINCHE_ON_CAR = BASE_URL_HTTPS + "logged/order/onCar.do";
	public static final String URL_PINCHE_GET_OFF = BASE_URL_HTTPS + "logged/order/getOff.do";
	public static final String URL_PINCHE_LAUNCH_PAY = BASE_URL_HTTPS + "logged/order/launchPay.do";
	public static final String URL_PINCHE_CANCEL = BASE_URL_HTTPS + "logged/order/cancel.do";

	public static final String URL_PINCHE_GET_DETAILS = BASE_URL_HTTPS + "logged/order/getDetails.do";

	/******************************* 统一抢单 ************************************/
	public static final String KEY_ORDER_PRICE = "orderPrice";

	/**
	 * Order type codes are plain upper-case strings; TYPE_PINCHE and TYPE_BATCH_ORDER sit in their
	 * own sections.
	 */
	public static final String TYPE_KUAICHE = "KUAICHE";
	public static final String TYPE_LUXURIOUS = "LUXURIOUS";
	public static final String TYPE_AIRDROME = "AIRDROME";
	public static final String TYPE_ECONOMY = "ECONOMY";
	public static final String TYPE_BAOCHE = "BAOCHE";
	public static final String TYPE_NEAR_ORDER = "NEAR_ORDER";

	public static final String URL_ON_WORK = BASE_URL_HTTPS + "logged/driver/onWork.do";
	public static final String URL_OFF_WORK = BASE_URL_HTTPS + "logged/driver/offWork.do";
	public static final String URL_RUSH_ORDER = BASE_URL_HTTPS + "logged/unifiedOrder/rushOrder.do";

	public static final String URL_GET_UNIFIED_ORDERS = BASE_URL_HTTPS + "logged/unifiedOrder/gets.do";
	public static final String URL_GET_NEAR_ORDERS = BASE_URL_HTTPS + "logged/unifiedOrder/getNears.do";
	public static final String URL_DRIVER_ADD_FEE = BASE_URL_HTTPS + "logged/unifiedOrder/driverAddFee.do";

	/******************************* 站站 ************************************/
	public static final String TYPE_BATCH_ORDER = "BATCH_ORDER";
	public static final String URL_GET_BATCH_LINE_ORDERS = BASE_URL_HTTPS + "logged/lineOrder/getBatchs.do";

	/******************************* 站站单 ************************************/
	public static final String URL_GET_LINE_ORDERS = BASE_URL_HTTPS + "logged/lineOrder/getLineOrders.do";
	public static final String URL_LINE_ORDER_DETAILS = BASE_URL_HTTPS + "logged/lineOrder/getDetails.do";
	public static final String URL_LINE_REACH_START = BASE_URL_HTTPS + "logged/lineOrder/reachStart.do";
	public static final String URL_LINE_ON_CAR = BASE_URL_HTTPS + "logged/lineOrder/onCar.do";
	public static final String URL_LINE_GET_OFF = BASE_URL_HTTPS + "logged/lineOrder/getOff.do";
	public static final String URL_LINE_LAUNCH_PAY = BASE_URL_HTTPS + "logged/lineOrder/launchPay.do";
	/**
	 * setOut is defined only for line orders; changeDriver and getCancelLimits exist for both line
	 * and airdrome orders.
	 */
	public static final String URL_LINE_SET_OUT = BASE_URL_HTTPS + "logged/lineOrder/setOut.do";
	public static final String URL_LINE_CANCEL = BASE_URL_HTTPS + "logged/lineOrder/cancel.do";
	public static final String URL_LINE_CHANGE_DRIVER = BASE_URL_HTTPS + "logged/lineOrder/changeDriver.do";
	public static final String URL_LINE_CANCEL_LIMITS = BASE_URL_HTTPS + "logged/lineOrder/getCancelLimits.do";
	public static final String URL_GET_DRIVER_TELS = BASE_URL_HTTPS + "logged/driver/getDriverTels.do";

	/******************************* 包车单 ************************************/	
	public static final String URL_RENT_REACH_START = BASE_URL_HTTPS + "logged/rentOrder/reachStart.do";
	public static final String URL_RENT_ON_CAR = BASE_URL_HTTPS + "logged/rentOrder/onCar.do";
	/**
	 * Rent orders end with completed.do where the other families use getOff.do.
	 */
	public static final String URL_RENT_COMPLETED = BASE_URL_HTTPS + "logged/rentOrder/completed.do";
	public static final String URL_RENT_CANCEL = BASE_URL_HTTPS + "logged/rentOrder/cancel.do";
	public static final String URL_RENT_DETAILS = BASE_URL_HTTPS + "logged/rentOrder/getDetails.do";

	/******************************* 机场接客单 ************************************/
	public static final String URL_AIRDROME_REACH_START = BASE_URL_HTTPS + "logged/airdromeOrder/reachStart.do";
	public static final String URL_AIRDROME_ON_CAR = BASE_URL_HTTPS + "logged/airdromeOrder/onCar.do";
	public static final String URL_AIRDROME_GET_OFF = BASE_URL_HTTPS + "logged/airdromeOrder/getOff.do";
	public static final String URL_AIRDROME_CANCEL = BASE_URL_HTTPS + "logged/airdromeOrder/cancel.do";
	public static final String URL_AIRDROME_DETAILS = BASE_URL_HTTPS + "logged/airdromeOrder/getDetails.do";
	public static final String URL_AIRDROME_CANCEL_LIMITS = BASE_URL_HTTPS + "logged/airdromeOrder/getCancelLimits.do";
	public static final String URL_AIRDROME_CHANGE_DRIVER = BASE_URL_HTTPS + "logged/airdromeOrder/changeDriver.do";
	/**
	 * Airdrome orders use their own driver phone list endpoint instead of URL_GET_DRIVER_TELS.
	 */
	public static final String URL_GET_AIRDROME_DRIVER_TELS = BASE_URL_HTTPS + "logged/driver/getDriverTelsForAirdrome.do";

	/******************************************************************************************/
	public static final String URL_SETTINGS_PAGE = BASE_URL_HTTP + "set.jsp";
	public static final String URL_DRIVER_INFO_PAGE = BASE_URL_HTTP + "d/driver-info.jsp";

	/*********************************** 百度服务 ********************************************/
	public static final String URL_BAIDU_OAUTH_TOKEN = baidu("https://openapi.baidu.com/oauth/2.0/token?grant_type=client_credentials&");
	/**
	 * The token URL above ends in & after its grant type, so the remaining query parameters are
	 * appended straight after it.
	 */
	public static final String KEY_ACCESS_TOKEN = "access_token";
	/**
	 * Ends with location=; LocationHelper.reverseGeocode appends latitude,longitude, and baidu()
	 * keeps the whole query when it moves this URL onto SERVER.
	 */
	public static final String URL_BAIDU_GEOCODER = baidu("http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&output=json&pois=0&mcode=YOUR_MCODE;com.solvevan.driver&location=");
	/**
	 * Ends with ? so the query parameters are appended directly.
	 */
	public static final String URL_BAIDU_TEXT2AUDIO = baidu("https://tsn.baidu.com/text2audio?");
	public static final String KEY_ROUTE_PLAN_NODE = "routePlanNode";
}
