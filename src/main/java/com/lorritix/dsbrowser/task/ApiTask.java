/*
 * Base for the app's API calls: a subclass adds form fields with param in its constructor and then
 * executes the task. doInBackground posts the fields url-encoded to server() plus path, and
 * returns the response body, or null on a non-200 status or on any exception. onPostExecute closes
 * the loading dialog when one was shown and sends result(body) to the handler as message what.
 * result turns the body into a map of string values by default, and subclasses override it to pass
 * something else.
 */
package com.lorritix.dsbrowser.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lorritix.dsbrowser.dialog.LoadingDialog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口请求：后台线程提交表单，结果在主线程以一条消息（what）交给handler。
 * The server is the system property dsbrowser.api, by default the app's own API host; a request
 * that gets no answer, or an error status, gives null. With a loading context, a loading dialog
 * shows while the request runs.
 */
public abstract class ApiTask extends AsyncTask<Void, Void, String> {
	private final String path;
	private final Handler handler;
	private final int what;
	private final Context loading;
	/**
	 * LinkedHashMap keeps the fields in the order param was called, which is their order in the
	 * body; a repeated name overwrites its value in place.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	ApiTask(String path, Handler handler, int what, Context loading) {
		this.path = path;
		this.handler = handler;
		this.what = what;
		this.loading = loading;
	}

	/**
	 * 服务器地址：系统属性dsbrowser.api，默认为应用自己的API服务器
	 */
	public static String server() {
		return System.getProperty("dsbrowser.api", "http://api.browser.example/");
	}

	void param(String name, String value) {
		// null is sent as an empty value, so URLEncoder.encode never receives null.
		params.put(name, value == null ? "" : value);
	}

	@Override
	protected String doInBackground(Void... args) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0)
					body.append('&');
				// Only values are encoded, names are not: fields content "a b" and contact "x"
				// give content=a+b&contact=x.
				body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "utf8"));
			}
			URL url = new URL(server() + path);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("utf8"));
			out.close();
			// Any status other than 200, including other 2xx codes, returns null before the body
			// is read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				data.write(buffer, 0, n);
			in.close();
			return data.toString("utf8");
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPreExecute() {
		if (loading != null)
			LoadingDialog.show(loading);
	}

	@Override
	protected void onPostExecute(String body) {
		if (loading != null)
			LoadingDialog.dialog.dismiss();
		handler.obtainMessage(what, result(body)).sendToTarget();
	}

	/**
	 * 消息内容：默认把JSON结果转成HashMap
	 */
	Object result(String body) {
		return toMap(body);
	}

	/**
	 * 把JSON结果转成HashMap，无结果时为null
	 */
	static HashMap toMap(String result) {
		if (result == null)
			return null;
		try {
			JSONObject json = new JSONObject(result);
			HashMap map = new HashMap();
			for (Iterator keys = json.keys(); keys.hasNext();) {
				String key = (String) keys.next();
				map.put(key, json.getString(key));
			}
			return map;
		} catch (Exception e) {
			return null;
		}
	}
}
