/*
 * Runnable that opens the Umeng share panel with an image URL, text, title and target URL, all
 * supplied by MyJavascriptInterface when it builds the runnable. The panel offers
 * SHARE_MEDIA.WEIXIN, WEIXIN_CIRCLE, QQ and SMS, attaches the image, and sends the outcome to the
 * activity's shareListener.
 */
package com.solvevan.driver.ui.activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class ShareRunnable implements Runnable {


    final WebViewActivity.MyJavascriptInterface jsInterface;


    private final String imageUrl;
    private final String text;
    private final String title;
    private final String targetUrl;

    ShareRunnable(WebViewActivity.MyJavascriptInterface jsInterface, String imageUrl, String text, String title, String targetUrl) {
        this.jsInterface = jsInterface;

        this.imageUrl = imageUrl;
        this.text = text;
        this.title = title;
        this.targetUrl = targetUrl;
    }

    @Override
    public void run() {
        // The image is built from the remote imageUrl, with the activity as its context.
        UMImage image = new UMImage(jsInterface.activity, imageUrl);
        SHARE_MEDIA[] share_media_list = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS};
        // The text, title, target URL and image are set before open, so the panel shows with all
        // of them.
        new ShareAction(jsInterface.activity).setDisplayList(share_media_list).withText(text).withTitle(title).withTargetUrl(targetUrl)
                .withMedia(image)
                .setListenerList(jsInterface.activity.shareListener)
                .open();
    }
}
