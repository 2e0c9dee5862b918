/*
 * Runnable started by HttpRequester.send that unpacks an HttpRequest and passes its URL, data,
 * method, content type and response class to doRequest.
 */
package com.solvevan.driver.net;

import android.content.Context;

import com.solvevan.driver.util.ApiConstants.ContentType;

class RequestTask implements Runnable {
	final HttpRequester sender;

	private final HttpRequest request;

	private final ResponseCallback responseHandler;
	
	private final Context context;

	RequestTask(HttpRequester sender, HttpRequest request,
                ResponseCallback responseHandler,Context context) {
		this.sender = sender;
		this.request = request;
		this.responseHandler = responseHandler;
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// The URL must be stored on the sender before the call, because ResponseHandler later
		// compares this field to choose how to handle the reply.
		sender.url = request.getUrl();
		
		Object apiReq = this.request.getData();
		
		com.lidroid.xutils.http.client.HttpRequest.HttpMethod method = this.request.getMethod();
		
		ContentType contentType = this.request.getContentType();

		Class resType = this.request.getResponseType();

		sender.doRequest(apiReq, resType, sender.url, contentType, responseHandler, context, method);
	}

}
