/*
 * Installs itself as the default uncaught-exception handler once init supplies a context. On any
 * crash it writes device details and the stack trace to a timestamped text file on external
 * storage, waits two seconds, stops the location and track services, then finishes all activities
 * and exits the process. collectDeviceInfo and stackTraceToString feed saveCrashLog, which runs
 * first so the log is written before anything is torn down.
 */
package com.solvevan.driver.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.solvevan.driver.service.LocationService;
import com.solvevan.driver.service.PCBTrackService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CustomCrashHandler";

	private static final String STORAGE_DIR = Environment.getExternalStorageDirectory().toString();
	private Context context;

	private static CrashHandler crashHandler = new CrashHandler();

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return crashHandler;
	}

	/**
	 * Stores the context that uncaughtException later uses to read package info and stop services;
	 * until this runs, the handler is not installed at all.
	 */
	public void init(Context context) {
		this.context = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当程序中有未被捕获的异常时，系统将会自动调用 uncaughtException()方法 thread为出现未捕获异常的线程，ex为未捕获的异常。
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashLog(context, ex);
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Services are stopped first because finishAllAndExit ends with System.exit, and nothing
		// after that call runs.
		context.stopService(new Intent(context, LocationService.class));
		context.stopService(new Intent(context, PCBTrackService.class));
		ActivityStack.getInstance().finishAllAndExit();
	}

	/**
	 * 收集用户手机的信息
	 */
	private HashMap<String, String> collectDeviceInfo(Context context) {
		HashMap<String, String> info = new HashMap<String, String>();
		
		//fetch apk version
		PackageManager pm = context.getPackageManager(); // 获得包管理器
		PackageInfo pInfo = null;
		try {
			pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		info.put("versionName", pInfo.versionName);
		info.put("versionCode", "" + pInfo.versionCode);
		
		//fetch device info
		info.put("MODEL", "" + android.os.Build.MODEL);
		info.put("SDK_INT", "" + android.os.Build.VERSION.SDK_INT);
		info.put("PRODUCT", "" + android.os.Build.PRODUCT);
		
		return info;
	}

	/**
	 * 返回错误堆栈信息的字符串
	 */
	private String stackTraceToString(Throwable ex) {
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		pw.close();

		Log.e(TAG, writer.toString());
		return writer.toString();
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @return 日志文件路径，外部存储不可用时为null
	 */
	private String saveCrashLog(Context context, Throwable ex) {
		StringBuffer deviceInfoBuffer = new StringBuffer();

		HashMap<String, String> deviceInfo = collectDeviceInfo(context);
		// HashMap keeps no fixed order, so the key = value lines may appear in any order ahead of
		// the trace.
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			deviceInfoBuffer.append(key).append(" = ").append(value).append("\n");
		}

		deviceInfoBuffer.append(stackTraceToString(ex));

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String logdir = STORAGE_DIR + File.separator + "PCB_Driver_" + "CrashLog" + File.separator;
			// 创建文件夹
			File dir = new File(logdir);
			if (!dir.exists()) {
				// mkdir creates only this last directory, inside the external storage root.
				dir.mkdir();
			}

			String path = null;
			try {
				
				String time = sdf.format(new Date());
				// The file name is the current time in yyyyMMdd_HH_mm_ss plus .txt; path is set
				// before the stream opens, so a failed write still returns it.
				path = dir.toString() + File.separator + time + ".txt";
				FileOutputStream fos = new FileOutputStream(path);
				fos.write(deviceInfoBuffer.toString().getBytes());
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return path;
		}
		return null;
	}
}
