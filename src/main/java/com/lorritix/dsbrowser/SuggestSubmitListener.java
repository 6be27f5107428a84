/*
 * Checks and submits feedback: an empty suggestion gives a toast; otherwise a FeedbackTask sends
 * the device info, suggestion and contact text and reports to the activity's handler.
 */
package com.lorritix.dsbrowser;

import android.view.View;
import android.widget.Toast;

import com.lorritix.dsbrowser.app.DeviceInfo;
import com.lorritix.dsbrowser.task.FeedbackTask;

class SuggestSubmitListener implements View.OnClickListener {
	final SuggestActivity activity;

	SuggestSubmitListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the empty string is rejected; text made only of spaces is still submitted.
		if (activity.suggestEdit.getText().toString().equals("")||activity.suggestEdit.getText().toString()==null) {
			Toast.makeText(activity.context, "发送内容不为空", Toast.LENGTH_SHORT).show();
		} else {
			new FeedbackTask(activity.context, activity.handler, DeviceInfo.getInstance(activity.context), activity.suggestEdit.getText().toString(), activity.contactEdit.getText().toString()).startTask();
		}
	}
}
