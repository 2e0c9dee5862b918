package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.util.ApiConstants;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private WebViewActivity web;
	private WebView webView;
	private WebViewActivity.MyJavascriptInterface pcb;

	@Before
	public void setUp() {
		StubSupport.server();
		StubSupport.login();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Opens a page in WebViewActivity and takes the object it hands to the page as "pcb". */
	private void open(String url) {
		web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
		webView = (WebView) web.findViewById(R.id.wv_setting);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		pcb = (WebViewActivity.MyJavascriptInterface) shadowOf(webView).getJavascriptInterface("pcb");
	}

	@Test
	public void shareFromPageShowsPanelAndResultToast() {
		open(ApiConstants.URL_RECOMMEND_PAGE);
		pcb.share("顺路行", "邀请好友一起来开车", "", ApiConstants.URL_DRIVER_REG_PAGE);
		StubSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, panel.getListView().getCount());
		shadowOf(panel).clickOnItem(0);
		StubSupport.await(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));

		pcb.share("顺路行", "邀请好友一起来开车", "", ApiConstants.URL_DRIVER_REG_PAGE);
		StubSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != panel);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		StubSupport.await(() -> "分享取消了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void uploadFromPageTakesPhotoStoresItAndCallsPageBack() throws Exception {
		open(ApiConstants.URL_DRIVER_INFO_PAGE);
		pcb.uploadImg("onUpload", "head");
		Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(web).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals("您取消了", ShadowToast.getTextOfLatestToast());

		pcb.uploadImg("onUpload", "head");
		camera = shadowOf(web).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(web.lastPhotoPath)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null);
		StubSupport.await(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
		Matcher call = Pattern.compile("javascript:onUpload\\('head','true','(.+/upload/[0-9a-f]+\\.png)'\\)").matcher(shadowOf(webView).getLastLoadedUrl());
		assertTrue(shadowOf(webView).getLastLoadedUrl(), call.matches());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		try (InputStream stored = new URL(call.group(1)).openStream()) {
			byte[] head = Arrays.copyOf(stored.readAllBytes(), 4);
			assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
		}
	}
}
