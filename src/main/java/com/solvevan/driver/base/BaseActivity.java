/*
 * Base activity every screen extends. It registers itself in ActivityStack for its lifetime and
 * owns one reusable progress dialog. It also offers a status bar colour setter, a version check
 * and order rushing. Both network calls build an HttpRequest and pass it to HttpRequester with
 * this activity; the answer comes back in a ResponseCallback. checkUpdate compares the server's
 * version number with the local versionCode and may open an update dialog. rushOrder shows the
 * loading dialog and posts the order, then opens the detail screen that matches subCate and
 * reports the result to the optional listener.
 */
package com.solvevan.driver.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.R;
import com.solvevan.driver.manager.OrderRushManager;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.request.OrderOperateReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.ui.activity.BCOrderDetailActivity;
import com.solvevan.driver.ui.activity.DownloadListener;
import com.solvevan.driver.ui.activity.JCOrderDetailActivity;
import com.solvevan.driver.ui.activity.OrderDetailActivity;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.util.ActivityStack;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

/**
 * 所有界面的基类：加载提示、状态栏颜色、版本检查、抢单，并登记到 ActivityStack
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Created on the first showLoading and reused afterwards, so repeated calls only change the
	 * message of a single dialog.
	 */
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pushed here and popped in onDestroy, so this activity's stack entry lasts exactly as
		// long as the activity.
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		// Queued before super.onDestroy so that a dialog still showing is closed rather than left
		// attached to a finishing window.
		dismissLoading();
		ActivityStack.getInstance().pop(this);
		super.onDestroy();
	}

	/** 显示加载提示（在 UI 线程上，WebView 的 JS 桥在自己的线程上调用） */
	public void showLoading(final String msg) {
		// Dialog calls must run on the UI thread, so the work is posted there; when the caller is
		// on another thread, the dialog appears asynchronously.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog == null) {
					loadingDialog = new ProgressDialog(BaseActivity.this);
					loadingDialog.setCanceledOnTouchOutside(false);
				}
				loadingDialog.setMessage(msg);
				// Skips show() when the dialog is already visible, so a second call only replaces
				// the text.
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
		});
	}

	/** 关闭加载提示（在 UI 线程上） */
	public void dismissLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null check covers a dismiss before any showLoading; the isShowing check
				// makes repeated dismisses do nothing.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
	}

	/** 设置状态栏颜色（5.0 及以上） */
	public void setStatusBarColor(int color) {
		// Window.setStatusBarColor exists only from API 21, so on older versions the call does
		// nothing; the system bar flag is needed for the colour to be drawn.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(color);
		}
	}

	/**
	 * 检查新版本：服务器返回最新的版本号，比本地 versionCode 新时弹出更新对话框
	 */
	public void checkUpdate() {
		HttpRequest<StringResData> request = new HttpRequest<StringResData>();
		request.setUrl(ApiConstants.URL_GET_NEW_VERSION);
		request.setMethod(HttpMethod.GET);
		request.setContentType(ApiConstants.ContentType.FORM);
		request.setResponseType(StringResData.class);
		new HttpRequester().send(request, new ResponseCallback<StringResData>() {

			@Override
			public void onSuccess(StringResData response) {
				int versionCode = 0;
				try {
					// A null data field or non-numeric text throws here and ends the check
					// silently, with no dialog.
					versionCode = Integer.parseInt(response.getData().trim());
				} catch (Exception e) {
					return;
				}
				// Example: the server answers " 12 ", which trims to 12; with a local versionCode
				// of 11 the dialog opens, and with 12 or more it does not.
				if (versionCode > AppUtils.getVersionCode(BaseActivity.this)) {
					showUpdateDialog();
				}
			}

			// A failed version check is ignored and the user is not told.
			@Override
			public void onFailure(StringResData response) {
			}
		}, this);
	}

	private void showUpdateDialog() {
		// Confirm passes the fixed APK address and the Android package MIME type to
		// DownloadListener; cancel does nothing.
		new ConfirmDialog(this, R.style.confirmDialog, R.string.update_dialog, true,
				new ConfirmDialog.ConfirmDialogListener() {

					@Override
					public void onConfirm() {
						// 新版本安装包交给浏览器下载
						new DownloadListener(BaseActivity.this).onDownloadStart(
								ApiConstants.BASE_URL_HTTP + "driver.apk", null, null,
								"application/vnd.android.package-archive", 0);
					}

					@Override
					public void onCancel() {
					}
				}).show();
	}

	/**
	 * 抢单：成功后打开该订单的详情界面，结果同时告诉 listener（可为 null）
	 */
	public void rushOrder(final int orderId, final String subCate,
			final OrderRushManager.RushResultListener listener) {
		// The dialog opened here is closed in each of the three callbacks below.
		showLoading("抢单中...");
		OrderOperateReq req = new OrderOperateReq();
		req.setOrderId(orderId);
		req.setSubCate(subCate);
		// The post token and signature are computed again for every rush, from AppUtils with this
		// activity.
		req.setPostToken(AppUtils.getPostToken(this));
		req.setSign(AppUtils.buildSignature(this));

		HttpRequest<StringResData> request = new HttpRequest<StringResData>();
		request.setUrl(ApiConstants.URL_RUSH_ORDER);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ApiConstants.ContentType.FORM);
		request.setRequestData(req);
		request.setResponseType(StringResData.class);
		new HttpRequester().send(request, new ResponseCallback<StringResData>() {

			@Override
			public void showError(String resultMsg) {
				dismissLoading();
				ToastUtils.showToast(BaseActivity.this, resultMsg);
				if (listener != null) {
					listener.onResult(false);
				}
			}

			@Override
			public void onSuccess(StringResData response) {
				dismissLoading();
				ToastUtils.showToast(BaseActivity.this, "抢单成功");
				Intent intent = null;
				// The detail screen and its extra key depend on subCate. KUAICHE uses
				// ApiConstants.KEY_ORDER_ID, BAOCHE uses "rentOrderId" and AIRDROME uses
				// "airdromeOrderId". Any other value, such as PINCHE, leaves intent null.
				if ("KUAICHE".equals(subCate)) {
					intent = new Intent(BaseActivity.this, OrderDetailActivity.class);
					intent.putExtra(ApiConstants.KEY_ORDER_ID, orderId);
				} else if ("BAOCHE".equals(subCate)) {
					intent = new Intent(BaseActivity.this, BCOrderDetailActivity.class);
					intent.putExtra("rentOrderId", orderId);
				} else if ("AIRDROME".equals(subCate)) {
					intent = new Intent(BaseActivity.this, JCOrderDetailActivity.class);
					intent.putExtra("airdromeOrderId", orderId);
				}
				// No screen opens for an unmatched subCate, yet the listener below still receives
				// true.
				if (intent != null) {
					startActivity(intent);
				}
				if (listener != null) {
					listener.onResult(true);
				}
			}

			@Override
			public void onFailure(StringResData response) {
				// Failure closes the dialog, shows the response's error message and reports false.
				dismissLoading();
				ToastUtils.showToast(BaseActivity.this, response.getErrorMsg());
				if (listener != null) {
					listener.onResult(false);
				}
			}
		}, this);
	}
}
