package com.lorritix.dsbrowser.task;

import android.os.Handler;

/**
 * 获取用户中心页面地址，data交给handler（what 2）
 */
public class UserTask extends ApiTask {
	private Handler handler;

	public UserTask(Handler handler, String deviceId, String token) {
		super("user");
		this.handler = handler;
		param("deviceId", deviceId);
		param("token", token);
	}

	public void start() {
		execute();
	}

	@Override
	protected void onPostExecute(String result) {
		handler.obtainMessage(2, toMap(result)).sendToTarget();
	}
}
