/*
 * Bridges an image load to an upload for WebViewActivity. When the loader delivers a bitmap, the
 * activity writes it to a file. The file is then posted as multipart form data, with the session
 * cookie and the activity's uploadExtra sent as imgType. The activity's shared httpUtils sends the
 * request and ImageUploadCallback takes the reply.
 */
package com.solvevan.driver.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.SessionManager;

import java.io.File;

/**
 * Once an image has loaded, saves it to a file and uploads it. Start, failure and cancel events do
 * nothing.
 */
class PhotoUploadListener implements ImageLoadingListener {


    final WebViewActivity activity;

    PhotoUploadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Math.random()*1000 is a double, so names look like "pcb_img_yc523.81726.jpg". Two names
        // collide only by chance.
        String filename = "pcb_img_yc" + Math.random()*1000+".jpg";
        // saveBitmap produces the file that becomes the upload's file part; the bitmap itself is
        // not used after this.
        File file = activity.saveBitmap(filename, loadedImage);

        RequestParams params = new RequestParams();
        // The cookie is read from SessionManager when the image finishes loading, so the upload
        // uses whatever session value is held at that moment.
        params.addHeader("Cookie", SessionManager.cookieHeader);
        params.addBodyParameter("imgType", activity.uploadExtra);
        params.addBodyParameter("file", file, "image/png");
        // The reply goes to ImageUploadCallback, which dismisses loading and passes the result on
        // to the page.
        activity.httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.URL_UPLOAD, params, new ImageUploadCallback(this));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
