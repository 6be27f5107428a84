/*
 * Posts the feedback text, the contact and the device details to the feedback path, showing a
 * loading dialog over the given context, and hands the raw body to the handler as message 4.
 */
package com.lorritix.dsbrowser.task;

import android.content.Context;
import android.os.Handler;

import com.lorritix.dsbrowser.app.DeviceInfo;

/**
 * 提交意见反馈和设备信息，服务器的回答（"0"为成功）交给handler（what 4）
 */
public class FeedbackTask extends ApiTask {

	public FeedbackTask(Context context, Handler handler, DeviceInfo deviceInfo, String content, String contact) {
		super("feedback", handler, 4, context);
		param("content", content);
		param("contact", contact);
		param("deviceId", deviceInfo.getDeviceId());
		param("model", deviceInfo.getModel());
		param("osType", deviceInfo.getOsType());
		param("osVersion", deviceInfo.getOsVersion());
		param("versionName", deviceInfo.getVersionName());
	}

	public void startTask() {
		execute();
	}

	@Override
	Object result(String body) {
		return body;
	}
}
