/*
 * xUtils callback for an image upload started by PhotoUploadListener. Both outcomes dismiss the
 * loading indicator and show a toast. On success, the parsed response's success flag and data go
 * to a JavaScript callback, together with the activity's stored uploadCallback and uploadExtra.
 */
package com.solvevan.driver.ui.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvevan.driver.net.response.StringResData;

class ImageUploadCallback extends RequestCallBack<String> {

    final PhotoUploadListener parent;


    ImageUploadCallback(PhotoUploadListener parent) {
        super();
        this.parent=parent;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        parent.activity.dismissLoading();
        Toast.makeText(parent.activity, "上传失败,请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        parent.activity.dismissLoading();
        Toast.makeText(parent.activity, "上传成功", Toast.LENGTH_SHORT).show();
        StringResData imgRes = (StringResData) parent.activity.parseResponse(responseInfo, parent.activity);
        // When parseResponse yields null, the JavaScript side is never called, although the
        // success toast has already been shown.
        if(imgRes != null){
            parent.activity.callJavascript(parent.activity.uploadCallback, parent.activity.uploadExtra,imgRes.isSuccess(),imgRes.getData());
        }
    }
}
