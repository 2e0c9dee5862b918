/*
 * Mutable description of one call; each field is set before sending and read back by
 * HttpRequester. T does not drive parsing, so responseType must still be set, for example
 * StringResData.class for HttpRequest<StringResData>. Nothing checks that T and responseType
 * agree.
 */
package com.solvevan.driver.net;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.util.ApiConstants.ContentType;

/**
 * A request for HttpRequester: address, method, body encoding, the body (its fields are sent)
 * and the response class the answer is parsed into.
 */
public class HttpRequest<T> {

	private String url;

	private HttpMethod method;

	private ContentType contentType;

	private Class<?> responseType;

	/**
	 * Body object; its setter is setRequestData while its getter is getData.
	 */
	private Object data;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public ContentType getContentType() {
		return contentType;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public Class<?> getResponseType() {
		return responseType;
	}

	public void setResponseType(Class<?> responseType) {
		this.responseType = responseType;
	}

	public Object getData() {
		return data;
	}

	public void setRequestData(Object data) {
		this.data = data;
	}
}
