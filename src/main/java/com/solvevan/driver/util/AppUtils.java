/*
 * Static helpers for a driver-side Android app: one-row tables for the current order, driver
 * profile and load page, plus message, track and system-parameter tables, all kept through xUtils
 * DbUtils, with in-memory caches for the order and driver rows. Session teardown runs through
 * clearSession, which stops the location services, wipes messages, preferences and driver info,
 * and resets SessionManager; logout adds closing all activities and returning to SplashActivity.
 * It also covers request signing, location encryption, cookie sync, device and network checks,
 * bitmap scaling and rounding, money formatting and file output. Most methods catch and print
 * their own exceptions, returning null, false, "" or an empty list instead of throwing.
 */
package com.solvevan.driver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.util.LogUtils;
import com.solvevan.driver.PcbApplication;
import com.solvevan.driver.db.DriverInfoDb;
import com.solvevan.driver.db.LoadPage;
import com.solvevan.driver.db.MsgDb;
import com.solvevan.driver.db.OrderDB;
import com.solvevan.driver.db.SystemParamDb;
import com.solvevan.driver.db.TrackLocationDb;
import com.solvevan.driver.db.TrackVacuateLocationDb;
import com.solvevan.driver.entity.Driver;
import com.solvevan.driver.service.LocationService;
import com.solvevan.driver.service.PCBTrackService;
import com.solvevan.driver.ui.activity.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Mostly static utilities; only the navigation setup and the log-directory helpers need the lazily
 * created singleton from getInstance.
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class AppUtils {
	private static AppUtils instance;
	public static AppUtils getInstance() {
		if (instance == null) {
			instance = new AppUtils();
		}
		return instance;
	}
	private AppUtils() {
	}
	
	// 屏蔽重复点击
	private static long lastClickTime;

	// Returns true when called less than 1000 ms after the last call that returned false. The
	// timestamp is only advanced on a false result, so calls at 10000 and 10400 give false then
	// true, and a call at 11100 gives false again. The very first call sees a large gap from 0,
	// and a clock moved backwards gives a negative gap; both count as new clicks.
	public static boolean isRepeatedCall() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	// 是否首次启动，首次调用返回true，之后返回false
	public static boolean consumeFirstRun(Context context) {
		// The flag is written with a synchronous commit, so a second call in the same or a later
		// process sees false.
		boolean result = true;
		
		PreferenceStore ps = new PreferenceStore(context);
		if (ps.getPrefs().getBoolean("isFirstRun", true)) {
			ps.getEditor().putBoolean("isFirstRun", false).commit();
		} else {
			result = false;
		}
		
		return result;
	}
	
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	public static String getDeviceModelInfo(Context context) {		
		String brand = android.os.Build.BRAND;
		String model = android.os.Build.MODEL;
		String sdk = android.os.Build.VERSION.RELEASE;
		
		// Upper-cases with Locale.US so the output does not change with the device language;
		// brand, model and release are joined by underscores.
		return ( brand + "_" + model + "_" + sdk ).toUpperCase(Locale.US);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No connectivity service or no active network both count as unavailable.
		return info != null && info.isAvailable();
	}
	public static boolean isNotBlank(String input) {
		if (input == null) {
			return false;
		}
		String s = input.trim();
		return s != null && s.length() > 0;
	}

	// Deletes every stored order before saving, so the table keeps at most this one row; failures
	// are only printed.
	public static void saveOrder(Context context, OrderDB order) {
		try {
			DbUtils dbu = DbUtils.create(context);
			
			List<OrderDB> list = dbu.findAll(Selector.from(OrderDB.class));
			dbu.deleteAll(list);
			
			dbu.save(order);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Process-wide cache for getOrder; clearOrder resets it to null.
	private static OrderDB cachedOrder = null;
	
	// Returns cachedOrder when set, otherwise the first OrderDB row, or null if none exists or the
	// query throws.
	public static OrderDB getOrder(Context context) {
		OrderDB result = null;
		try {
			if(cachedOrder != null) {
				result = cachedOrder;
			}
			else {
				DbUtils dbu = DbUtils.create(context);
				result = dbu.findFirst(OrderDB.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void clearOrder(Context context) {
		try {
			DbUtils dbu = DbUtils.create(context);
			List<OrderDB> list = dbu.findAll(Selector.from(OrderDB.class));
			dbu.deleteAll(list);
			cachedOrder = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Process-wide copy of the single driver row; saveDriverInfo and cacheDriver set it, and
	// clearDriverInfo resets it.
	private static DriverInfoDb cachedDriverInfo = null;
	// A cache miss loads the first DriverInfoDb row and keeps it in the cache; with no rows the
	// result is null and the cache stays empty, so the next call queries again.
	public static DriverInfoDb getDriverInfo(Context context) {
		DriverInfoDb result = null;
		try {
			if(cachedDriverInfo != null) {
				result = cachedDriverInfo;
			}
			else {
				List<DriverInfoDb> list = DbUtils.create(context).findAll(Selector.from(DriverInfoDb.class));
				if (list != null && list.size() > 0) {
					result = list.get(0);
					cachedDriverInfo = result;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// A null driver is ignored; otherwise all rows are replaced by this one and the cache is
	// updated only after the save succeeds.
	public static void saveDriverInfo(Context context, DriverInfoDb driver) {
		try {
			if (driver != null) {
				DbUtils dbu = DbUtils.create(context);
				List<DriverInfoDb> list = dbu.findAll(Selector.from(DriverInfoDb.class));
				dbu.deleteAll(list);
				
				dbu.save(driver);
				cachedDriverInfo = driver;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void clearDriverInfo(Context context) {
		try {
			DbUtils dbu = DbUtils.create(context);
			List<DriverInfoDb> list = dbu.findAll(Selector.from(DriverInfoDb.class));
			dbu.deleteAll(list);
			cachedDriverInfo = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Copies the profile fields and the car number into a new DriverInfoDb; driver.getCar() must
	// not be null. The cache is set before the database write, so if the write throws, the
	// exception reaches the caller while the cache already holds the new data.
	public static void cacheDriver(Context context, Driver driver) throws Exception {
		if (driver != null) {
			DriverInfoDb driverInfoDb = new DriverInfoDb();
			driverInfoDb.setDriverId(driver.getDriverId());
			driverInfoDb.setDriverName(driver.getRealName());
			driverInfoDb.setTel(driver.getTel());
			driverInfoDb.setPayPwdSet(driver.getPayPwdSet());
			driverInfoDb.setGender(driver.getGender());
			driverInfoDb.setWorkStatus(driver.getWorkStatus());
			driverInfoDb.setType(driver.getType());
			driverInfoDb.setNum(driver.getCar().getNum());
			cachedDriverInfo = driverInfoDb;
			
			DbUtils dbu = DbUtils.create(context);
			List<DriverInfoDb> list = dbu.findAll(Selector.from(DriverInfoDb.class));
			dbu.deleteAll(list);
			
			dbu.save(driverInfoDb);
		}
	}
	
	// The local broadcast goes out before the row is saved. A null message sends nothing and saves
	// nothing.
	public static void saveMsgAndNotify(Context context, MsgDb msgDb) throws Exception {
		if (msgDb != null) {
			DbUtils dbu = DbUtils.create(context);
			
			Intent intentNotify = new Intent();
			intentNotify.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentNotify.setAction("com.solvevan.push.cash.broadcast");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intentNotify);
			
			dbu.save(msgDb);
		}
	}
	
	// Returns true only when the delete completes; only DbException is caught.
	public static boolean clearMessages(Context context) {
		boolean result = false;
		
		try {
			DbUtils dbu = DbUtils.create(context);
			List<MsgDb> list = dbu.findAll(Selector.from(MsgDb.class));
			dbu.deleteAll(list);
			
			result = true;
		} catch (com.lidroid.xutils.exception.DbException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	// Rows come back newest first, since the second orderBy argument asks for descending order.
	// Each one is then stored with isRead 0, which hasUnreadMsg does not count. The caller gets
	// whatever findAll returns, and an empty list only if the query throws.
	public static List<MsgDb> loadMessages(Context context) {
		List<MsgDb> result = new ArrayList<MsgDb>();
		
		try {
			DbUtils dbu = DbUtils.create(context);
			List<MsgDb> messages = dbu.findAll(Selector.from(MsgDb.class).orderBy("createTime", true));
			result = messages;
			if(messages != null && messages.size() > 0) {
				for(MsgDb msg : messages) {
					msg.setRead(0);
					dbu.update(msg, "isRead");
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	// The time filter compares against the since argument as given and sorts ascending. On an
	// exception the empty list is returned.
	public static List<TrackLocationDb> loadTrackLocations(Context context, String since) {
		List<TrackLocationDb> result = new ArrayList<TrackLocationDb>();
		try {
			DbUtils dbu = DbUtils.create(context);
			result = dbu.findAll(Selector.from(TrackLocationDb.class)
					.where(WhereBuilder.b("time", ">", since))
					.orderBy("time", false));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// Returns this order's thinned track points in ascending time order, or the empty list if the
	// query throws.
	public static List<TrackVacuateLocationDb> loadVacuateTrack(Context context, int orderId) {
		List<TrackVacuateLocationDb> result = new ArrayList<TrackVacuateLocationDb>();
		try {
			DbUtils dbu = DbUtils.create(context);
			result = dbu.findAll(Selector.from(TrackVacuateLocationDb.class)
					.where(WhereBuilder.b("orderId", "=", orderId))
					.orderBy("time", false));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static boolean clearVacuateTrack(Context context) {
		boolean result = false;
		
		try {
			DbUtils dbu = DbUtils.create(context);
			List<TrackVacuateLocationDb> list = dbu.findAll(Selector.from(TrackVacuateLocationDb.class));
			dbu.deleteAll(list);
			
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static void clearTrackLocations(Context context) {
		try {
			DbUtils dbu = DbUtils.create(context);
			List<TrackLocationDb> list = dbu.findAll(Selector.from(TrackLocationDb.class));
			dbu.deleteAll(list);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean hasUnreadMsg(Context context) {
		MsgDb msg = null;
		
		try {
			DbUtils dbu = DbUtils.create(context);
			// An unread message is one stored with isRead "1"; loadMessages sets every row to 0.
			msg = (MsgDb) dbu.findFirst(Selector.from(MsgDb.class).where("isRead", "=", "1"));
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return msg == null ? false : true;
	}
	
	// A null or empty list leaves the stored parameters untouched. Each parameter is saved on its
	// own, so one failed save does not stop the rest.
	public static void saveSystemParams(Context context, List<SystemParamDb> params) {
		if(params != null && params.size() > 0) {
			DbUtils dbu = DbUtils.create(context);
			try {
				List<SystemParamDb> list = dbu.findAll(Selector.from(SystemParamDb.class));
				dbu.deleteAll(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			for(SystemParamDb p : params) {
				try {
					dbu.save(p);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// Returns the stored parameters, or the empty list if the query throws.
	public static List<SystemParamDb> loadSystemParams(Context context) {
		List<SystemParamDb> result = new ArrayList<SystemParamDb>();
		DbUtils dbu = DbUtils.create(context);
		try {
			result = dbu.findAll(Selector.from(SystemParamDb.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// Keeps at most one LoadPage row by deleting all rows before the save.
	public static void saveLoadPage(Context context, LoadPage loadPage) {
		try {
			DbUtils dbu = DbUtils.create(context);
			List<LoadPage> list = dbu.findAll(Selector.from(LoadPage.class));
			dbu.deleteAll(list);
			dbu.save(loadPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static LoadPage getLoadPage(Context context) {
		try {
			DbUtils dbu = DbUtils.create(context);
			List<LoadPage> list = dbu.findAll(Selector.from(LoadPage.class));
			if(list != null && list.size() > 0) {
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	// As with clearMessages, true means the delete finished, and only DbException is caught.
	public static boolean clearLoadPage(Context context) {
		boolean result = false;
		
		try {
			DbUtils dbu = DbUtils.create(context);
			List<LoadPage> list = dbu.findAll(Selector.from(LoadPage.class));
			dbu.deleteAll(list);
			
			result = true;
		} catch (com.lidroid.xutils.exception.DbException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	// Hashes "did&JSESSIONID&" plus a fixed key with Md5Util.md5Hex, using the two values read
	// from PreferenceStore. If hashing throws, the empty string is returned.
	public static String buildSignature(Context context) {
		String sign = "";
		
		PreferenceStore ps = new PreferenceStore(context);
		try {
			sign = Md5Util.md5Hex(ps.getString("did") 
					+ "&" 
					+ ps.getString("JSESSIONID") 
					+ "&" + "YOUR_SIGN_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sign;
	}
	
	public static String getPostToken(Context context) {
		PreferenceStore ps = new PreferenceStore(context);
		return ps.getString("postToken");
	}
	
	
	
	/**
	 * 打电话
	 * @param phoneNumber
	 * @param context
	 */
	public static void dialPhone(String phoneNumber, Context context) {
		// A null or empty number does nothing; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
		// start the dialer.
		if (phoneNumber != null && !phoneNumber.equals("")) {
			Intent intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 网络是否可用
	 * @return
	 */
	public static final boolean isPingReachable() {
		// Runs the system ping with 3 packets and a 100-second deadline, and only an exit status
		// of 0 means reachable. Output is read to the end before waitFor so the child process does
		// not stall on a full output pipe. Every outcome is logged from the finally block.
		String result = null;
		try {
			String ip = "www.baidu.com";
			Process process = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);
			// 读取ping的内容，可以不加
            InputStream input = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer strBuf = new StringBuffer();
            String temp = null;
            while ((temp = in.readLine()) != null) {
            	strBuf.append(temp);
            }
            int status = process.waitFor();
            if (status == 0) {
            	result = "success";
            	return true;
            } else {
            	result = "failed";
            }
		} catch (IOException e) {
			result = "IOException";
		} catch (InterruptedException e) {
			result = "InterruptedException";
		} finally {
			LogUtils.d("result = " + result);
		}
		return false;
	}
	
	// The ConnectivityManager is not null-checked here, unlike isNetworkAvailable.
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isAvailable() : false;
	}
	
	public static enum AvatarSize {
		BIG, ORIGINAL, SMALL
	}
	
	public static enum ImageOwner {
		DRIVER,USER
	}
	
	/**
	 * 根据条件构建一个头像(图片)的url
	 *
	 * @param id	user/driver主键
	 * @param owner 属于Driver还是user
	 * @param size	头像的尺寸
	 * @return		一个头像的url
	 */
	public static String buildAvatarUrl(int id, ImageOwner owner, AvatarSize size) {
		// Builds the icon directory, the id and a size suffix, then ".png": id 42, DRIVER, BIG
		// gives URL_DRIVER_ICON_DIR + "42_120.png", and ORIGINAL gives no suffix.
		String sizeStr = "";
		if(size.equals(AvatarSize.BIG)) {
			sizeStr = "_120";
		}else if(size.equals(AvatarSize.ORIGINAL)) {
			sizeStr = "";
		}else if(size.equals(AvatarSize.SMALL)) {
			sizeStr = "_35";
		}
		String ownerStr = "";
		if(owner.equals(ImageOwner.DRIVER)) {
			ownerStr = ApiConstants.URL_DRIVER_ICON_DIR + id + sizeStr;
		}else if(owner.equals(ImageOwner.USER)) {
			ownerStr = ApiConstants.URL_USER_ICON_DIR + id + sizeStr;
		}
		return ownerStr + ".png"; 
	}

	public static void checkMockLocation(Activity activity) {
		// The secure setting is read with a default of 0, so a missing value counts as disabled.
		// The dialog cannot be cancelled, leaving only its button, which DevSettingsClickListener
		// handles.
		if (Settings.Secure.getInt(
				activity.getContentResolver(), 
				Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0) {
			
			AlertDialog.Builder adb = new AlertDialog.Builder(activity);
			adb.setCancelable(false);
			adb.setMessage("检测到您手机上允许模拟位置功能已打开，建议您关闭");
			adb.setPositiveButton("去关闭", new DevSettingsClickListener(activity));
			
			AlertDialog ad = adb.create();
			ad.show();
		}
	}
	
	/**
	 * 打开定位设置对话框
	 *
	 * @param activity
	 */
	public static void checkGpsEnabled(Activity activity) {
		// Only the GPS provider is checked; network location does not count. The non-cancellable
		// dialog hands its button to LocationSettingsClickListener.
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if(!gpsEnabled) {
			AlertDialog.Builder adb = new AlertDialog.Builder(activity);
			adb.setMessage("您未打开GPS,会出现较大的定位偏差,请马上开启~");
			adb.setCancelable(false);
			adb.setPositiveButton("马上开启", new LocationSettingsClickListener(activity));
			adb.show();
		}
	}
	
	/**
	 * 获取当前程序的版本名
	 *
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		// Prefixes "V " to versionName, so version 1.2.0 becomes "V 1.2.0".
		String version = "V " + getPackageInfo(context).versionName;
		return version;
	}
	/**
	 * 获取版本号
	 *
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		int versionCode = getPackageInfo(context).versionCode;
		return versionCode;
	}
	
	/**
	 * 当前程序的版本(Android)
	 */
	public static PackageInfo getPackageInfo(Context context) {
		// Returns null when the lookup throws, and the version getters above read fields from it
		// directly.
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo	(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

	// 类型;版本号;版本名;设备
	private static String clientInfo = null;
	// Built once per process and then reused, in the form "driver;<versionCode>;V
	// <versionName>;<user agent>".
	public static String getClientInfo(Context context) {
		if(clientInfo == null) {
			String type = "driver";
			int intVersion = AppUtils.getVersionCode(context);
			String version = AppUtils.getVersionName(context);
			String terminal = com.lidroid.xutils.util.OtherUtils.getUserAgent(context);
			clientInfo = type + ";" + intVersion + ";" + version + ";" + terminal;
		}
		return clientInfo;
	}

	/**
	 * 退出登录
	 *	@param context
	 */
	public static void logout(Context context) {
		// Clears the session before finishing every activity in ActivityStack, then starts
		// SplashActivity from the given context.
		clearSession(context);
		//关闭所有Activity
		ActivityStack.getInstance().finishAll();
		Intent login = new Intent(context, SplashActivity.class);
		context.startActivity(login);
	}
	
	public static void clearSession(Context context) {

		// Both background services are stopped first, then stored messages, preferences and driver
		// info are wiped. A failure to clear preferences is printed and does not stop the
		// remaining steps.
		context.stopService(new Intent(context, LocationService.class));
		context.stopService(new Intent(context, PCBTrackService.class));
		clearMessages(context);
		PreferenceStore ps = new PreferenceStore(context);
		try {
			ps.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		clearDriverInfo(context);
		// The cookie header and common parameters are emptied before SessionManager.init runs
		// again on the now-cleared preferences.
		SessionManager.cookieHeader = null;
		SessionManager.commonParams.clear();
		SessionManager.init(context);
	}
	
	/**
	 * 根据错误代码进行统一的处理，若返回true则终止
	 *
	 * @param errorMsg
	 * @param errorType
	 * @param context
	 * @return
	 */
	public static boolean handleLoginError(String errorMsg, String errorType, Context context) {
		// Only the two error types for another device online or not logged in force a logout; any
		// exception from the toast or logout is swallowed and true is still returned. Every other
		// type just shows the message and returns false.
		if("2.other_device_online".equals(errorType) || "2.unlogin".equals(errorType)) {
			try {
				ToastUtils.show(context, errorMsg + "," + "请重新登录");
				logout(context);
			} catch (Exception e) {
			}
			return true;
		}else {
			ToastUtils.show(context, errorMsg);
			return false;
		}
	}
	
	/**
	 * 将公共参数同步为WebView的Cookie.
	 *
	 * @param url
	 */
	public static void syncCookies(String url) {
		// Each SessionManager.commonParams entry becomes one cookie with
		// ApiConstants.DOMAIN_DRIVER as its domain and "/" as its path, set against the given URL.
		// The sync call then flushes them to the cookie store.
		CookieManager manager = CookieManager.getInstance();
		Map<String, String> map = SessionManager.commonParams;
		for (String key : map.keySet()) {
			String cookie = key + "=" + map.get(key) + ";" + "domain=" + ApiConstants.DOMAIN_DRIVER + ";" + "path=" + "/";
			manager.setCookie(url, cookie);
		}
		CookieSyncManager.getInstance().sync();
	}
	
	/**
	 * 压缩图片
	 *
	 * @param pathName	图片在本地的绝对路径
	 * @param reqWidth	压缩后的宽度
	 * @param reqHeight	压缩后的高度
	 * @return
	 */
	public static Bitmap loadScaledBitmap(String pathName, int reqWidth, int reqHeight) {
	    // The first decode reads only the dimensions. Subsampling is used only when both ratios
	    // exceed 1, taking the larger one: a 4000x3000 file asked for at 400x300 gives ratios 10
	    // and 10, so inSampleSize is 10. A 4000x200 file gives ratios 10 and 1, so it is decoded
	    // at full size.
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // Calculate inSampleSize
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(pathName, options);
	    int widthRatio = (int) Math.ceil((float) options.outWidth / (float) reqWidth);  
	    int heightRatio = (int) Math.ceil((float) options.outHeight / (float) reqHeight);
	    if (widthRatio > 1 && heightRatio > 1) {
	    	if (widthRatio > heightRatio) {
	    		options.inSampleSize = widthRatio;
	    	} else {
	    		options.inSampleSize = heightRatio;
	    	}
	    }
	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    Bitmap source = BitmapFactory.decodeFile(pathName, options);
	    // The image is still stretched to exactly reqWidth by reqHeight, ignoring aspect ratio,
	    // and then clipped to a circle.
	    Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, reqWidth, reqHeight, true);
	    //圆角化处理
	    scaledBitmap = toRoundBitmap(scaledBitmap);
	    return scaledBitmap;
	}
	
	/**
	 * 叠加bitmap
	 *
	 * @param bitmap1
	 * @param bitmap2
	 * @return
	 */
	public static Bitmap overlayBitmap(Bitmap bitmap1,Bitmap bitmap2){
		// The canvas is widened by half of bitmap2's width and heightened by its full height.
		// bitmap2 is drawn centred on bitmap1 and raised by a density-based offset. With a 100x120
		// bitmap1, a 40x40 bitmap2 and density 3, the result is 120x160 and bitmap2 lands at (30,
		// 28).
		Bitmap result = null;
		if( bitmap1 == null) return null;
		
		int b1Width = bitmap1.getWidth();
		int b1Height = bitmap1.getHeight();
		int b2Width = bitmap2.getWidth();
		int b2Height = bitmap2.getHeight();
		result = Bitmap.createBitmap(b1Width + b2Width / 2 , b1Height + b2Height, Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bitmap1, 0, 0, null);
		
		Resources r = PcbApplication.getInstance().getResources();
		float density = r.getDisplayMetrics().density;	//1.5	2.0
		int shiftScale = 0;
		// Densities up to 2.0 both use 7 pixels, and anything above uses 12.
		if(density <= 1.5) {
			shiftScale = 7;
		}else if(density <= 2.0) {
			shiftScale = 7;
		}else {
			shiftScale = 12;
		}
		
		canvas.drawBitmap(bitmap2,(b1Width - b2Width) / 2 ,(b1Height -b2Height)/2 - shiftScale, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return result;
	}
	/**
	 * 图片圆角化处理
	 *
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// A filled circle whose diameter is the shorter side is drawn at the top-left, then SRC_IN
		// keeps the source only where that circle is opaque. The whole source is squeezed into the
		// diameter square. For a 200x150 input the diameter is 150, and the right 50 pixel columns
		// of the same-size output stay transparent.
		int width = bitmap.getWidth();  
        int height = bitmap.getHeight();  
        int diameter;  
        if (width < height) {  
            diameter = width;  
        } else {  
            diameter = height;  
        }  
        
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
        final Canvas canvas = new Canvas(output);  
        
        final Paint paint = new Paint();  
        paint.setAntiAlias(true);  
        final RectF rectF = new RectF(0, 0, diameter, diameter);  
        
        canvas.drawRoundRect(rectF, diameter / 2, diameter / 2, paint);  
        
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
        canvas.drawBitmap(bitmap, null, rectF, paint);  
        return output;
	}
	
	/**
	 * 初始化一遍百度导航引擎的Sdk
	 *
	 * @param activity
	 */
	public void initNavi(Activity activity) {
	    // The navigation SDK is initialised only when prepareNaviDir finds external storage and
	    // the SDK subdirectory exists or can be made.
	    if(prepareNaviDir()) {
	    	initBaiduNavi(activity);
	    }
	}
	/**
	 * 初始化导航引擎
	 */
	private void initBaiduNavi(Activity activity) {
		// Relies on naviSdkPath having been set by prepareNaviDir. If init throws, a toast is
		// shown and nothing is retried.
		try {
			BaiduNaviManager.getInstance().init(activity, naviSdkPath,
					NAVI_DIR_NAME, new NaviInitCallback(this, activity), null);
		} catch (Exception e) {
			Toast.makeText(activity, "百度导航引擎初始化Exception", Toast.LENGTH_SHORT)
					.show();
		}
	}
	// Name of the SDK directory created under external storage and passed to the navigation
	// manager.
	private static final String NAVI_DIR_NAME = "BNSDKSimpleDemo";
	private String naviSdkPath = null;
	// 导航 key 校验失败的信息，由 AuthFailureNotifier 提示
	String authFailureMessage;
	// Stores the storage root in naviSdkPath as a side effect. It returns false when storage is
	// not mounted or mkdir throws.
	private boolean prepareNaviDir() {
		naviSdkPath = getExternalStorageIfMounted();
		if (naviSdkPath != null) {
			File f = new File(naviSdkPath, NAVI_DIR_NAME);
			if (!f.exists()) {
				try {
					f.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	private String getExternalStorageIfMounted() {
		String externalStorage = null;
		// 判断是否装载了外部存储器（插入了SD卡）
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			// 获得外部存储器的路径（SD卡路径）
			externalStorage = Environment.getExternalStorageDirectory()
					.toString();
		}
		return externalStorage;
	}
	
	/**
	 * 对地址和经纬度加密后进行URL编码.
	 *
	 * @param cityCode
	 * @param lng
	 * @param lat
	 * @return
	 */
	public static String encodeLocation(String cityCode, double lng, double lat){
		// Coordinates are scaled by 1,000,000 and truncated toward zero: lng 116.3971285 becomes
		// 116397128. The plain text "cityCode,lng,lat" is encrypted by DesUtil with the fixed key,
		// then URL-encoded as UTF-8. Any failure returns "".
		String result = "";
		try {
			String longLatPoint = DesUtil.encrypt(cityCode+","+(int)(lng*1000000)+","+(int)(lat*1000000),"YOUR_SIGN_KEY");
			result = URLEncoder.encode(longLatPoint,"UTF8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 5900 -> 5.9
	 *
	 * @param i
	 * @return
	 */
	public static double roundToOneDecimal(int i){
		// Divides by 100, rounds half up to a whole number and divides by 10. So 5950 gives 59.5,
		// then 60, then 6.0, and 5949 gives 5.9.
		double result = 0 ;
		double i0 = i / 100.0;
		try {
			result = (double)Math.round(i0)/10;
		} catch (Exception e) {
		}
		return result;
	}
	
	//日期格式化
	private static SimpleDateFormat logTimeFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
	//获取外存储目录
	private static final String externalDir = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * 将日志内容写入本地日志文件
	 *
	 * @param context
	 * @param logContent
	 * @return
	 */
	public static String writeLogFile(Context context,String logContent){
		// Files are named after the current second, so a second call in the same second replaces
		// the earlier file. Bytes are written in the platform default charset. The return is null
		// when storage is not mounted.
		String path = null;
			// 日志内容
	    StringBuffer logMsg = new StringBuffer();
	    logMsg.append(logContent);
        // 获取SD卡状态
        final String sdCardStatus = Environment.getExternalStorageState();
        
        if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {	// 如果SD卡插入
            File dir = new File(externalDir + File.separator + "PCB_Driver_Log"
                    + File.separator);
            if (!dir.exists()) {	// 如果不存在,建立该目录
                dir.mkdir();
            }
            
            try {	// 写入文件
                // The formatter and the externalDir root are static fields shared by every call.
                String time = logTimeFormat.format(new Date());
                
                // 文件路径:../PCB_Driver_Log/yyyyMMdd_HH_mm_ss.txt 
                path = dir.toString() + File.separator + time + ".txt";

                // 打开文件输出流对象
                try (FileOutputStream fos = new FileOutputStream(path)) {
                    // 写入文件日志
                    fos.write(logMsg.toString().getBytes());
                    fos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        return path;
	}
	
	/**
	 * 判断当前程序是否置于前台
	 *
	 * @param context
	 */
	public static boolean isAppInForeground(Context context) {
		// Looks only at the top task; an empty task list is treated as being in the foreground.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if(runningTaskInfos.isEmpty() || runningTaskInfos.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
			return true;
		}return false;
	}
	
	/**
	 * 取11位手机号的后四位，取不到时原样返回
	 *
	 * @param tel
	 * @return
	 */
	public static String phoneTail(String tel) {
		// Returns characters 7 to 10, so "13812345678" gives "5678". A shorter string or null
		// makes substring throw, and the input then comes back unchanged.
		try {
			tel = tel.substring(7,11);
		} catch (Exception e) {
		}
		return tel;
	}
	
	/**
	 * 获取log目录
	 *
	 * @param context
	 * @return
	 */
	public File getLogDirectory(Context context) {
		// Uses ApiConstants.CACHE_DIR_PATH when external storage is mounted, otherwise the app's
		// internal cache directory, creating missing parents with mkdirs.
		File f = null;
		if(isSdCardMounted()) {
			f = new File(ApiConstants.CACHE_DIR_PATH);
		}else {
			f = context.getCacheDir();
		}
		if(!f.exists()) {
			f.mkdirs();
		}
		return f;
	}
	
	/**
	 * SDCARD是否可用
	 *
	 * @return
	 */
	public boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 下载文件到本地
	 *
	 * @param httpUrl	需要下载的文件的url
	 * @param downloadLocation	需要下载的文件存放的位置
	 */
	public static void downloadFile(String httpUrl, File downloadLocation){
		// Only the connect timeout is set, at 2 seconds. A 404 is turned into an exception, and
		// any exception deletes the destination file so no partial download remains. Streams and
		// the connection are closed in the finally block.
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(httpUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(2 * 1000);
			connection.setRequestMethod("GET");
			// 获取文件总大小
			int total = connection.getContentLength();
			if (connection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = connection.getInputStream();
			fos = new FileOutputStream(downloadLocation);
			// 定义每次读取的字节大小
			byte[] buffer = new byte[1024];
			
			// 定义读取的长度
			int len = 0;	
			// 如果读取的长度不为-1 则继续读取数据
			while ((len = is.read(buffer)) != -1) {
				// total is decreased by each chunk read but is not checked.
				total -= len;
				fos.write(buffer, 0, len); // 将buffer中读取的字节写入到文件
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadLocation.delete();
		} finally {
			try {
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
				
				if (connection != null)
					connection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static final String CNCNY_PATTERN = "###,##0.00";
	// Treats the value as cents, with null read as 0. 123456 becomes 1234.56 and is formatted as
	// "1,234.56"; values below 1 keep a leading "0", as in "0.05".
	public static String formatMoney(Long value){
		if (value == null) value = 0L;
		double d = value/100D;
		String formatStr = new DecimalFormat(CNCNY_PATTERN).format(d);
		
		return formatStr;
	}
	/**
	 * 把小数点后面的0剪切掉
	 *
	 * @param value
	 * @return
	 */
	public static String formatMoneyTrimmed(Long value){
		// Strips trailing zeros only when there is a decimal point, then a dangling point:
		// "1,200.50" becomes "1,200.5", "1,200.00" becomes "1,200", and "0.00" maps straight to
		// "0".
		String result = formatMoney(value);
		if(result.equals("0.00")) result = "0";
		else if(result.contains(".")) {
			// 如果含有小数点
			while(true) {
				if(result.endsWith("0")) {
					result = result.substring(0, result.length() - 1);
				}else {
					break;
				}
			}
		}
		if(result.endsWith(".")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
	
	// Widens to Long so a null Integer reaches formatMoney as null and is printed as "0".
	public static String formatIntegerMoney(Integer value) {
		Long v = null;
		if(value != null) {
			v = Long.valueOf(value);
		}
		return formatMoneyTrimmed(v);
	}
}
