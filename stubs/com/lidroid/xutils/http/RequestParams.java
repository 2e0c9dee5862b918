// A small stand-in for xUtils 2's RequestParams: headers and the body (an entity, form fields or a multipart body with files).
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
	private final List<Header> headers = new ArrayList<Header>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();
	private final Map<String, String> fileTypes = new LinkedHashMap<String, String>();
	private HttpEntity bodyEntity;

	public void addHeader(String name, String value) {
		headers.add(new BasicHeader(name, value));
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, File file, String mimeType) {
		files.put(name, file);
		fileTypes.put(name, mimeType);
	}

	public List<Header> getHeaders() {
		return headers;
	}

	/** The body to send: the set entity, else the form fields, as multipart when a file was added. */
	public HttpEntity getEntity() throws IOException {
		if (bodyEntity != null) {
			return bodyEntity;
		}
		if (!files.isEmpty()) {
			return buildMultipart();
		}
		if (!bodyParams.isEmpty()) {
			return new UrlEncodedFormEntity(bodyParams, "UTF-8");
		}
		return null;
	}

	private HttpEntity buildMultipart() throws IOException {
		String boundary = "----xUtilsBoundary" + System.currentTimeMillis();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (NameValuePair param : bodyParams) {
			write(out, "--" + boundary + "\r\n");
			write(out, "Content-Disposition: form-data; name=\"" + param.getName() + "\"\r\n");
			write(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
			write(out, (param.getValue() == null ? "" : param.getValue()) + "\r\n");
		}
		for (Map.Entry<String, File> entry : files.entrySet()) {
			File file = entry.getValue();
			String mimeType = fileTypes.get(entry.getKey());
			write(out, "--" + boundary + "\r\n");
			write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n");
			write(out, "Content-Type: " + (mimeType == null ? "application/octet-stream" : mimeType) + "\r\n\r\n");
			// Each file is read whole into memory here, where xUtils 2 streams file parts from its
			// multipart entity.
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
		ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
		entity.setContentType("multipart/form-data; boundary=" + boundary);
		return entity;
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}
}
