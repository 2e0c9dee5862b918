/*
 * Drives the web screen's bridge through the stub server. open loads a page URL. pageUrl reads
 * what the WebView last loaded, which is also how the tests see the javascript: callbacks the
 * activity sends back. pcb fetches the registered bridge object. The tests cover the SMS code
 * request, logout, link routing, the update offer, sharing and a photo upload.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.SessionManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The page's JS bridge "pcb", called the way the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubSupport.server();
	}

	private static WebViewActivity open(String url) {
		return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
	}

	private static String pageUrl(WebViewActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.wv_setting)).getLastLoadedUrl();
	}

	private static WebViewActivity.MyJavascriptInterface pcb(WebViewActivity page) {
		return (WebViewActivity.MyJavascriptInterface) shadowOf((WebView) page.findViewById(R.id.wv_setting)).getJavascriptInterface("pcb");
	}

	/** Ends the page load, then calls the bridge as a WebView does: on a thread of its own with a Looper. */
	private static void onBridgeThread(WebViewActivity page, Runnable call) throws InterruptedException {
		WebView webView = page.findViewById(R.id.wv_setting);
		// Finishing the load first mirrors a page whose script runs only after it has loaded.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, pageUrl(page));
		HandlerThread bridge = new HandlerThread("JavaBridge");
		bridge.start();
		new Handler(bridge.getLooper()).post(call);
		// quitSafely lets the posted call run before the looper stops, and join waits for that, so
		// the call has finished when this method returns.
		bridge.quitSafely();
		bridge.join();
	}

	@Test
	public void getSMSCodeHandsTheNewPostTokenToThePageCallback() throws InterruptedException {
		WebViewActivity page = open(ApiConstants.URL_PASSWORD_SET_PAGE);
		onBridgeThread(page, () -> pcb(page).getSMSCode("onCode", "13800000001"));
		// The result reaches the page as a javascript: URL loaded into the WebView, so the test
		// waits for one.
		StubSupport.await(() -> pageUrl(page).startsWith("javascript:"));
		String token = AppUtils.getPostToken(page);
		assertEquals("javascript:onCode('" + token + "')", pageUrl(page));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		pcb(page).getSMSCode("onCode", "138");
		StubSupport.await(() -> !AppUtils.getPostToken(page).equals(token));
		// A malformed number still yields a fresh post token, passed back with the error message
		// as a second argument.
		assertEquals("javascript:onCode('" + AppUtils.getPostToken(page) + "','手机号码格式不正确')", pageUrl(page));
		// Two requests in all: each getSMSCode call reached the stub, the malformed number
		// included.
		assertEquals(2, server.requested().size());
	}

	@Test
	public void logoutClearsSessionAndDriverClosesEveryScreenAndStartsOver() throws InterruptedException {
		StubSupport.login();
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		WebViewActivity page = open(ApiConstants.URL_SETTINGS_PAGE);
		String session = SessionManager.commonParams.get("si");
		onBridgeThread(page, () -> pcb(page).logout());
		StubSupport.await(() -> page.isFinishing());
		// Logout also closes other screens, here the home screen built earlier, and ends the
		// session on the stub.
		assertTrue(home.isFinishing());
		assertEquals(0, server.sessionCount());
		assertNull(AppUtils.getDriverInfo(page));
		// The old session id, read from the common params before logout, no longer appears in the
		// cookie header.
		assertFalse(SessionManager.cookieHeader.contains(session));
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

		// Started with the intent that logout produced, the splash now finds no driver and goes to
		// login.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
		StubSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void outsideLinksGoToTheBrowserNotToThePageWithTheBridge() {
		WebViewActivity page = open(ApiConstants.URL_HELP_PAGE);
		WebView webView = page.findViewById(R.id.wv_setting);
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/offer");
		// An outside link is handed to the browser and the WebView keeps its page, so the page
		// holding the bridge stays loaded. A link to the app's own service page is loaded in
		// place.
		assertEquals(ApiConstants.URL_HELP_PAGE, pageUrl(page));
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://elsewhere.example/offer", browser.getDataString());
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ApiConstants.URL_SERVICE_PAGE);
		assertEquals(ApiConstants.URL_SERVICE_PAGE, pageUrl(page));
	}

	@Test
	public void showUpdateOffersTheServersNewerVersion() {
		WebViewActivity page = open(ApiConstants.URL_SETTINGS_PAGE);
		pcb(page).showUpdate();
		StubSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(page.getString(R.string.update_dialog), ((TextView) dialog.findViewById(R.id.tip_message)).getText().toString());
		dialog.findViewById(R.id.ok_button).performClick();
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// Confirming the update opens the apk under the server base URL in a viewer.
		assertEquals(ApiConstants.BASE_URL_HTTP + "driver.apk", download.getDataString());
	}

	@Test
	public void shareFromPageShowsPanelAndResultToast() {
		StubSupport.login();
		WebViewActivity page = open(ApiConstants.URL_RECOMMEND_PAGE);
		pcb(page).share("顺路行", "邀请好友一起来开车", "", ApiConstants.URL_DRIVER_REG_PAGE);
		StubSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		// The share panel lists four targets; picking the first reports success.
		assertEquals(4, panel.getListView().getCount());
		shadowOf(panel).clickOnItem(0);
		StubSupport.await(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));

		pcb(page).share("顺路行", "邀请好友一起来开车", "", ApiConstants.URL_DRIVER_REG_PAGE);
		// Waiting for a panel other than the first makes sure the second share opened its own.
		// Cancelling it reports a cancelled share.
		StubSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != panel);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		StubSupport.await(() -> "分享取消了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void uploadFromPageTakesPhotoStoresItAndCallsPageBack() throws Exception {
		StubSupport.login();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebViewActivity page = open(ApiConstants.URL_DRIVER_INFO_PAGE);
		pcb(page).uploadImg("onUpload", "head");
		Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A cancelled camera result ends in a toast.
		shadowOf(page).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals("您取消了", ShadowToast.getTextOfLatestToast());

		pcb(page).uploadImg("onUpload", "head");
		camera = shadowOf(page).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		// The activity names the photo file before starting the camera, so the test writes a small
		// JPEG there as a camera would.
		try (FileOutputStream out = new FileOutputStream(page.lastPhotoPath)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
		StubSupport.await(() -> pageUrl(page).startsWith("javascript:"));
		// The callback carries the field name, a success flag and the stored file URL, which group
		// 1 captures.
		Matcher call = Pattern.compile("javascript:onUpload\\('head','true','(.+/upload/[0-9a-f]+\\.png)'\\)").matcher(pageUrl(page));
		assertTrue(pageUrl(page), call.matches());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		try (InputStream stored = new URL(call.group(1)).openStream()) {
			byte[] head = Arrays.copyOf(stored.readAllBytes(), 4);
			// The stored file starts with the PNG signature, so the uploaded JPEG is kept as a
			// PNG.
			assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
		}
	}
}
