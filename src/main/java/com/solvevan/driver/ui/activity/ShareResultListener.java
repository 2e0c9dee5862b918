/*
 * Umeng share listener for WebViewActivity. It maps the three share outcomes to toast runnables,
 * and runOnUiThread shows each toast on the main thread whatever thread the callback came from.
 * The platform and throwable arguments are not used.
 */
package com.solvevan.driver.ui.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {

    final WebViewActivity activity;

    ShareResultListener(WebViewActivity act) {
        activity=act;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

        activity.runOnUiThread(new ShareSuccessToast(this));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        activity.runOnUiThread(new ShareFailToast(this));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        activity.runOnUiThread(new ShareCancelToast(this));
    }
}
