// A small stand-in for xUtils 2's ResponseInfo: the response body and headers of a successful request.
package com.lidroid.xutils.http;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

public class ResponseInfo<T> {
	public final T result;

	private final List<Header> headers;

	public ResponseInfo(List<Header> headers, T result) {
		this.headers = headers;
		this.result = result;
	}

	public Header[] getHeaders(String name) {
		List<Header> found = new ArrayList<Header>();
		for (Header header : headers) {
			if (header.getName().equalsIgnoreCase(name)) {
				found.add(header);
			}
		}
		return found.toArray(new Header[found.size()]);
	}
}
