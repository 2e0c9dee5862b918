/*
 * Callers extend this class to receive results: onSuccess and onFailure get the parsed response
 * object, and showError gets plain messages for offline, parse and network failures. The other
 * hooks are empty unless overridden.
 */
package com.solvevan.driver.net;

/**
 * 响应回调
 */
public abstract class ResponseCallback<T>{

	/**
	 * 显示错误信息
	 * 
	 * @param resultMsg
	 */
	public void showError(String resultMsg) {
		
	}

	/**
	 * 请求成功
	 * 
	 * @param response
	 */
	public abstract void onSuccess(T response);

	/**
	 * 请求失败
	 * 
	 * @param response
	 */
	public abstract void onFailure(T response);

	public void onStart() {

	}
	
	/**
	 * 请求完成
	 */
	public void onFinish() {

	}

	/**
	 * 传输进度
	 * 
	 * @param total
	 *            总长度
	 * @param current
	 *            当前值
	 * @param isUploading
	 *            true为上传/false下载
	 */
	public void onProgress(long total, long current, boolean isUploading) {
		
	}
	
}
