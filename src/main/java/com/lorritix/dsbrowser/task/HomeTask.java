/*
 * Posts deviceId and token to the home path with no loading dialog; the handler gets the parsed
 * map, or null.
 */
package com.lorritix.dsbrowser.task;

import android.os.Handler;

/**
 * 注册设备，服务器返回的token交给handler（what 1）
 */
public class HomeTask extends ApiTask {

	public HomeTask(Handler handler, String deviceId, String token) {
		super("home", handler, 1, null);
		param("deviceId", deviceId);
		param("token", token);
	}

	public void startTask() {
		execute();
	}
}
