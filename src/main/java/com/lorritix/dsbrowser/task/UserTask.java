/*
 * Posts deviceId and token to the user path with no dialog; message 2 carries the parsed map, or
 * null.
 */
package com.lorritix.dsbrowser.task;

import android.os.Handler;

/**
 * 获取用户中心页面地址，data交给handler（what 2）
 */
public class UserTask extends ApiTask {

	public UserTask(Handler handler, String deviceId, String token) {
		super("user", handler, 2, null);
		param("deviceId", deviceId);
		param("token", token);
	}

	public void start() {
		execute();
	}
}
