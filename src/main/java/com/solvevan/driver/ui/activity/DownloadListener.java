/*
 * Hands every download a WebView starts to whichever app handles an ACTION_VIEW intent for that
 * URL. The user agent, content disposition, MIME type and length are not read.
 */
package com.solvevan.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 网页中的下载交给系统浏览器处理
 */
public class DownloadListener implements android.webkit.DownloadListener {
	final Activity activity;

	public DownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
