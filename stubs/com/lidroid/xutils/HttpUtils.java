// A small stand-in for xUtils 2's HttpUtils: sends a request with HttpURLConnection on a background thread and reports on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpUtils {
	private final int timeout;
	private final String userAgent;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpUtils(int connTimeout, String userAgent) {
		this.timeout = connTimeout;
		this.userAgent = userAgent;
	}

	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		// Each request gets a new thread here; xUtils 2 runs requests on a shared thread pool and
		// retries failed ones.
		new Thread(new Runnable() {
			@Override
			public void run() {
				execute(method, url, params, callBack);
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private <T> void execute(HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method.name());
			if (userAgent != null) {
				conn.setRequestProperty("User-Agent", userAgent);
			}
			HttpEntity entity = null;
			if (params != null) {
				for (Header header : params.getHeaders()) {
					if (header.getValue() != null) {
						conn.addRequestProperty(header.getName(), header.getValue());
					}
				}
				// Only POST sends a body here, while xUtils 2 also sends the entity for PUT.
				if (method == HttpMethod.POST) {
					entity = params.getEntity();
				}
			}
			if (entity != null) {
				conn.setDoOutput(true);
				if (entity.getContentType() != null) {
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				}
				OutputStream out = conn.getOutputStream();
				try {
					entity.writeTo(out);
				} finally {
					out.close();
				}
			}

			int status = conn.getResponseCode();
			if (status >= 300) {
				fail(callBack, new HttpException(status, conn.getResponseMessage()));
				return;
			}
			List<Header> headers = new ArrayList<Header>();
			for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
				if (field.getKey() != null) {
					for (String value : field.getValue()) {
						headers.add(new BasicHeader(field.getKey(), value));
					}
				}
			}
			String body = readBody(conn);
			// The body is always read as a String and cast to T, whatever T the callback names;
			// onLoading progress is never called here.
			final ResponseInfo<T> responseInfo = new ResponseInfo<T>(headers, (T) body);
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(responseInfo);
				}
			});
		} catch (IOException e) {
			fail(callBack, new HttpException(0, e.toString()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private <T> void fail(final RequestCallBack<T> callBack, final HttpException error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		String charset = "UTF-8";
		String contentType = conn.getContentType();
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					charset = part.substring("charset=".length()).replace("\"", "");
				}
			}
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString(charset);
		} finally {
			in.close();
		}
	}
}
