/*
 * Hosts a WebView that loads the URL from the "url" extra and exposes a bridge object named pcb to
 * page script. Through it the page can close the screen, start an update check, log in or out,
 * share, request an SMS code, store a new post token and upload a photo. Results go back to the
 * page by loading javascript: URLs that call a page-supplied callback name with escaped string
 * arguments. A photo upload runs takePhoto, then the camera result, then uploadImage, which loads
 * a 300x300 bitmap for PhotoUploadListener. Links outside the app's base URLs leave the WebView.
 */
package com.solvevan.driver.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.SendSMSCodeReq;
import com.solvevan.driver.net.request.SendSMSCodeSetPwdReq;
import com.solvevan.driver.net.response.BaseResponse;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.PreferenceStore;
import com.solvevan.driver.util.ToastUtils;
import com.umeng.socialize.UMShareListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class WebViewActivity extends BaseActivity {

	@ViewInject(R.id.wv_setting)
	private WebView webView;

	private PcbWebViewClient webViewClient;

	private String url;

	// httpUtils, uploadExtra and uploadCallback are package-visible. uploadImg fills the last two
	// with the order id and the page callback before the camera opens.
	HttpUtils httpUtils;
	String uploadExtra;
	String uploadCallback;

	UMShareListener shareListener = new ShareResultListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);

		ViewUtils.inject(this);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");

		loadPage();
		// The client info string serves as the user agent both for HttpUtils and for the WebView.
		httpUtils = new HttpUtils(30000, AppUtils.getClientInfo(this));
		webView.setOnLongClickListener(new NoLongClickListener(this));
		webView.setWebChromeClient(new WebChromeClient());
	}

	// The bridge and the client are installed before loadUrl, so the first page already has pcb
	// and the link handling. AppUtils.syncCookies runs on the URL before the page loads.
	private void loadPage() {
		showLoading("页面加载中，请稍后..");
		configureWebSettings();
		bindDownloadListener();

		AppUtils.syncCookies(url);
		webView.addJavascriptInterface(new MyJavascriptInterface(), "pcb");
		webViewClient = new PcbWebViewClient();
		webView.setWebViewClient(webViewClient);
		webView.loadUrl(url);
	}

	private void configureWebSettings() {
		WebSettings setting = webView.getSettings();
		// Pages are always fetched from the network, never from cache.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		setting.setJavaScriptEnabled(true);
		setting.setUserAgentString(AppUtils.getClientInfo(this));
	}

	private void bindDownloadListener() {
		webView.setDownloadListener(new DownloadListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first. Only when there is no history left does the
		// activity's default back handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 转义拼入 javascript: 地址中的字符串参数
	private static String escapeJs(String value) {
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks are
		// not doubled again; for example, it's becomes it\'s. A null input returns null, which
		// string concatenation then writes as null inside the quotes.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	public class MyJavascriptInterface {
		final WebViewActivity activity = WebViewActivity.this;

		// 关闭页面
		@JavascriptInterface
		public void back() {
			finish();
		}

		@JavascriptInterface
		public void showUpdate() {
			checkUpdate();
		}

		@JavascriptInterface
		public void goLogin() {
			AppUtils.logout(WebViewActivity.this);
		}

		@JavascriptInterface
		public void reload() {
			finish();
		}

		@JavascriptInterface
		public void share(String title, String subTitle, String img, String link) {
			// Bridge calls arrive off the UI thread, so sharing is posted to it.
			runOnUiThread(new ShareRunnable(this, img, subTitle, title, link));
		}

		// 上传图片
		@JavascriptInterface
		public void uploadImg(String callback, String orderId) {
			uploadExtra = orderId;
			uploadCallback = callback;
			// Math.random() * 1000 is a double, so the name looks like pcb_img523.81...jpg; two
			// calls get different names only by chance.
			takePhoto("pcb_img" + Math.random() * 1000 + ".jpg");
		}

		public void smsCodeCallback(String callback, String errorMsg,
				String postToken) {

			if (errorMsg == null) {
				webView.loadUrl("javascript:" + callback + "('" + escapeJs(postToken)
						+ "')");
			} else {
				webView.loadUrl("javascript:" + callback + "('" + escapeJs(postToken)
						+ "','" + escapeJs(errorMsg) + "')");
			}
		}

		// 获取验证码
		@JavascriptInterface
		public void getSMSCode(String callback, String telphoneNumber) {
			showLoading("加载中");
			
			HttpRequest req = new HttpRequest();
			req.setUrl(ApiConstants.URL_SEND_SMS_CODE);
			req.setMethod(HttpMethod.POST);
			req.setContentType(ContentType.FORM);
			
			// A null or empty number sends the set-password request, which has no tel field;
			// otherwise the number is included. Both requests carry the stored post token and a
			// signature.
			if (telphoneNumber == null || "".equals(telphoneNumber)) {

				SendSMSCodeSetPwdReq smsCodeReq = new SendSMSCodeSetPwdReq();
				smsCodeReq.setPostToken(AppUtils.getPostToken(WebViewActivity.this));
				smsCodeReq.setSign(AppUtils.buildSignature(WebViewActivity.this));

				req.setRequestData(smsCodeReq);
				
			} else {

				SendSMSCodeReq smsCodeReq = new SendSMSCodeReq();
				smsCodeReq.setPostToken(AppUtils.getPostToken(WebViewActivity.this));
				smsCodeReq.setSign(AppUtils.buildSignature(WebViewActivity.this));
				smsCodeReq.setTel(telphoneNumber);
				
				req.setRequestData(smsCodeReq);
			}

			req.setResponseType(StringResData.class);
			new HttpRequester().send(req,
					new SmsCodeCallback(this, callback),
					WebViewActivity.this);
		}

		// 更新提交令牌
		@JavascriptInterface
		public void updatePostToken(String postToken) {
			// A null token is ignored, which keeps the stored one.
			if (postToken != null) {
				PreferenceStore pref = new PreferenceStore(
						WebViewActivity.this);
				pref.putString("postToken", postToken);
			}
		}

		// 退出
		@JavascriptInterface
		public void logout() {
			showLoading("正在退出中...");
			final HttpRequest req = new HttpRequest();
			req.setUrl(ApiConstants.URL_LOGOUT);
			req.setMethod(HttpMethod.POST);
			req.setContentType(ContentType.FORM);
			req.setResponseType(StringResData.class);
			new HttpRequester().send(req, new UnbindCallback(this),
					WebViewActivity.this);
		}
	}

	// Decides where every navigation goes and always returns true, so the WebView never loads a
	// URL on its own. tel: links open the dialer, URLs on either base address are loaded here with
	// loadUrl, and anything else goes to an outside app.
	private class PcbWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!url.startsWith("tel:")) {// 不是拨号链接
				if (url.startsWith(ApiConstants.BASE_URL_HTTP) || url.startsWith(ApiConstants.BASE_URL_HTTPS)) {
					view.loadUrl(url);
				} else {// 外部网站不在带 pcb 接口的本页面中打开，交给浏览器
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			dismissLoading();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			dismissLoading();
			ToastUtils.showErrorToast(WebViewActivity.this, "请检查网络连接," + errorCode);
			// Any load error shows the error code in a toast and closes the screen.
			finish();
		}
	}

	// Path the camera writes to. takePhoto sets it, and it is read when the result returns.
	public String lastPhotoPath;

	// True only between takePhoto and the next activity result. While it is false, a result
	// triggers neither an upload nor the cancel toast.
	private boolean waitingForCamera;

	// 拍照
	public void takePhoto(String filename) {
		waitingForCamera = true;
		// 打开拍照
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra("android.intent.extra.title", "TakePhoto");
		// 获取Sd卡路径
		String sdCard = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) ? Environment
				.getExternalStorageDirectory().getAbsolutePath() : Environment
				.getRootDirectory().getAbsolutePath();
		// Uses external storage when it is mounted and the system root directory otherwise. Photos
		// go in its pcb_camera folder, which is created if absent.
		String photoFolder = sdCard + "/" + "pcb_camera";
		// 创建文件夹
		File targetFolder = new File(photoFolder);
		if (!targetFolder.exists()) {
			targetFolder.mkdirs();
		}
		lastPhotoPath = photoFolder + "/" + filename;
		// 指定照片保存路径
		openCameraIntent.putExtra("mime_type", "image/jpeg");
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(lastPhotoPath)));
		startActivityForResult(openCameraIntent, 1);
	}

	/**
	 * 回调函数<br>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (waitingForCamera) {
			// While waiting, any other request code or a non-OK result shows the cancel toast. The
			// flag is cleared either way.
			if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				uploadImage(lastPhotoPath);
			} else {
				ToastUtils.showToast(this, "您取消了");
			}
		}
		waitingForCamera = false;
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 上传图片
	protected void uploadImage(String currentImagePath) {
		showLoading("正在上传图片");
		// The file path becomes a file URI, so ImageLoader can load it at a 300x300 target size
		// before PhotoUploadListener receives it.
		String imageUri = "file:///" + currentImagePath;
		ImageLoader.getInstance().loadImage(imageUri, new ImageSize(300, 300), new PhotoUploadListener(this));
	}

	/**
	 * 处理响应
	 */
	BaseResponse parseResponse(ResponseInfo<String> r,
			final Context context) {
		// Always parses the body as StringResData and stores any returned post token. It returns
		// null when parsing throws or when the body is empty, because Gson then yields null and
		// reading its token throws inside the catch.
		BaseResponse res = null;

		try {
			final String responseStr = r.result;
			Gson gson = new Gson();
			res = gson.fromJson(responseStr, StringResData.class);
			// 保存提交令牌
			PreferenceStore pref = new PreferenceStore(context);
			if (res.getPostToken() != null) {
				pref.putString("postToken", res.getPostToken());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	// Writes the bitmap as PNG into the same pcb_camera folder, replacing any file with the same
	// name. It does not create the folder. Write errors are only printed, and the File is returned
	// either way.
	public File saveBitmap(String filename, Bitmap bitmap) {
		String sdCard = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) ? Environment
				.getExternalStorageDirectory().getAbsolutePath() : Environment
				.getRootDirectory().getAbsolutePath();
		String photoFolder = sdCard + "/" + "pcb_camera";
		File file = new File(photoFolder, filename);
		if (file.exists()) {
			file.delete();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	// The boolean is sent as the string 'true' or 'false', while imgType and data are escaped. For
	// example, callback cb gives javascript:cb('type','true','data').
	public void callJavascript(String callback, String imgType, boolean success,
			String data) {
		webView.loadUrl("javascript:" + callback + "('" + escapeJs(imgType) + "','"
				+ success + "','" + escapeJs(data) + "')");
	}

}
