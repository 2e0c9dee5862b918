// Plain stand-in for the Umeng share SDK class ShareAction (no real SDK here).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * open() shows a plain panel listing the display platforms under the share's title. There is no
 * platform to reach, so the content goes nowhere: picking one reports onResult(platform) to the
 * listeners, and cancelling the panel onCancel(null), as no platform was picked.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;
    private UMShareListener[] listeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList != null ? displayList : new SHARE_MEDIA[0];
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners != null ? listeners : new UMShareListener[0];
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = nameOf(displayList[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle(title != null && title.length() > 0 ? title : "分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (UMShareListener listener : listeners) {
                            if (listener != null) {
                                listener.onResult(displayList[which]);
                            }
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        for (UMShareListener listener : listeners) {
                            if (listener != null) {
                                listener.onCancel(null);
                            }
                        }
                    }
                })
                .show();
    }

    private static String nameOf(SHARE_MEDIA platform) {
        switch (platform) {
        case WEIXIN:
            return "微信";
        case WEIXIN_CIRCLE:
            return "微信朋友圈";
        case QQ:
            return "QQ";
        case SMS:
            return "短信";
        default:
            return platform.name();
        }
    }
}
