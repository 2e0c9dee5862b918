/*
 * Startup screen that decides where the app goes next. When the device is online, it asks the
 * server for the logged-in driver through SplashDriverInfoHandler. When offline, it shows a toast
 * and moves on straight away. gotoNextPage opens the welcome screen when driver info is stored
 * locally and the login screen otherwise, then closes the splash. The version label is built from
 * the package version name.
 */
package com.solvevan.driver.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.response.DriverResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.ToastUtils;

public class SplashActivity extends BaseActivity {

	@ViewInject(R.id.tv_version)
	private TextView versionView;

	@ViewInject(R.id.iv_welcome_loading_view)
	private ImageView loadingView;

	@SuppressLint("HandlerLeak")
	final Handler handler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		// Injection runs after setContentView, so versionView is bound before the version text is
		// set on it.
		ViewUtils.inject(this);

		checkNetwork();

		versionView.setText(buildVersionText());
	}

	final void checkNetwork() {
		boolean isConnected = AppUtils.isConnected(this);
		if (isConnected) {
			fetchLoggedDriver();
		} else {
			ToastUtils.showToast(this, "请确保网络连接通畅~");
			gotoNextPage();
		}
	}

	public void fetchLoggedDriver() {
		final HttpRequest req = new HttpRequest();
		req.setUrl(ApiConstants.URL_GET_LOGGED_DRIVER);
		req.setMethod(HttpMethod.POST);
		req.setContentType(ContentType.FORM);
		req.setResponseType(DriverResData.class);
		new HttpRequester().send(req,
				new SplashDriverInfoHandler(this), this);
	}

	final void gotoNextPage() {
		Object driverInfo = AppUtils.getDriverInfo(this);

		if (driverInfo != null) {
			Intent intent = new Intent(this,WelcomeActivity.class); 
			this.startActivity(intent);
		} else {// 未登录
			Intent intent = new Intent(this, LoginActivity.class);
			this.startActivity(intent);
		}
		// Finishing removes the splash, so pressing back on the next screen does not return to it.
		finish();
	}

	public String buildVersionText() {
		String hostname = ApiConstants.HOST_DRIVER;
		// A host beginning with 192.168 adds a local label: "V " plus the version, three spaces,
		// "本地:" and the host. Any other host gives only "V " and the version.
		if (hostname.startsWith("192.168")) {
			return "V " + getVersionName() + "   本地:" + hostname;
		} else {
			return "V " + getVersionName();
		}
	}

	public String getVersionName() {
		PackageManager pm = getPackageManager();
		// Stays empty if the package lookup fails, which leaves the label as "V " alone.
		String versionName = "";
		try {
			versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
