/*
 * Shows the outcome of a feedback submission posted as what 4. A null result gives a network
 * toast. "0" opens a success dialog whose confirm closes the screen. Any other string opens a
 * failure dialog with no callback. The cancel button is hidden, so each dialog offers a single
 * choice.
 */
package com.lorritix.dsbrowser;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.dsbrowser.dialog.ConfirmDialog;

class SuggestHandler extends Handler {
	final SuggestActivity activity;

	SuggestHandler(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) {
			String result = (String) msg.obj;
			if (result == null) {
				Toast.makeText(activity.context, "网络不给力", Toast.LENGTH_SHORT).show();
			} else {
				if (result.equals("0")) {
					ConfirmDialog dialog = new ConfirmDialog(activity.context, activity.callback,
							"提交成功!\n感谢您提出的宝贵意见");
					dialog.hideCancelButton();
					dialog.show();
				} else {
					ConfirmDialog dialog = new ConfirmDialog(activity.context, null,
							"提交失败!\n请重试");
					dialog.hideCancelButton();
					dialog.show();
				}
			}
		}
	}
}
