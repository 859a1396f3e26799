/*
 * All three request kinds share one path. get, post and upload only pick the URL, content type and
 * payload. send queues request on a shared cached thread pool and posts the outcome back through a
 * main-looper Handler. request treats a non-null content type as the mark of a POST. Status codes
 * of 400 and up become an IOException, so they reach the failure callback just like network
 * errors.
 */
package com.rentenex.android.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.f.a;
import net.tsz.afinal.g.a_2;

/**
 * HTTP calls on a background thread. The callback's a() runs before the call, then a(body) or
 * a(error, message) on the main thread. Parameters are URL-encoded in UTF-8.
 */
public class BaseApi {
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private static final String BOUNDARY = "----BaseApiBoundary7d91a3f2";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BaseApi(Context context) {
	}

	public void get(String url, a_2 callback, Map<String, String> params) {
		String query = encode(params);
		// Example: url "list?x=1" with params {k: v} becomes "list?x=1&k=v", while an empty or
		// null map leaves the url as it is.
		send(query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query, null, null, null, callback);
	}

	public void post(String url, a_2 callback, Map<String, String> params) {
		send(url, "application/x-www-form-urlencoded", encode(params), null, callback);
	}

	public void upload(String url, a_2 callback, List files) {
		send(url, "multipart/form-data; boundary=" + BOUNDARY, null, files, callback);
	}

	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey())).append('=');
				// A null value is sent as an empty one, as in "k=".
				sb.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue()));
			}
		}
		return sb.toString();
	}

	private void send(final String url, final String contentType, final String form, final List files,
			final a_2 callback) {
		// Runs synchronously before the request is queued, on whichever thread called get, post or
		// upload.
		callback.a();
		executor.execute(new Runnable() {
			public void run() {
				try {
					final String body = request(url, contentType, form, files);
					mainHandler.post(new Runnable() {
						public void run() {
							callback.a(body);
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						public void run() {
							callback.a(e, e.getMessage());
						}
					});
				}
			}
		});
	}

	private static String request(String url, String contentType, String form, List files) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		try {
			if (contentType != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				if (files == null) {
					// post hands over form with no files and upload hands over files with no form,
					// so exactly one of the two is written.
					out.write(form.getBytes("UTF-8"));
				} else {
					writeFiles(out, files);
				}
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code);
			}
			// The body is decoded as UTF-8 whatever charset the response declares.
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static void writeFiles(OutputStream out, List files) throws IOException {
		for (Object item : files) {
			a file = (a) item;
			// Each file becomes one part carrying its field name and file name. The closing
			// boundary, with two trailing dashes, ends the body after the last part.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.fieldName
					+ "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			out.write(readAll(file.open()));
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Copies in 8 KB chunks until read signals the end of the stream. The stream is closed
		// here, so the caller hands it over.
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
