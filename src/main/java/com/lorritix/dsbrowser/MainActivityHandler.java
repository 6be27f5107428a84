/*
 * Handles two message codes for MainActivity. what 1 carries a map whose "token" value is saved to
 * AppPrefs. what 3 carries a PageItem: when its date ends in ".apk", it opens a confirm dialog
 * showing the item's tag, and confirming starts that download. Other codes and null payloads are
 * ignored.
 */
package com.lorritix.dsbrowser;

import android.os.Handler;
import android.os.Message;

import com.lorritix.dsbrowser.db.AppPrefs;
import com.lorritix.dsbrowser.db.PageItem;
import com.lorritix.dsbrowser.dialog.ConfirmDialog;

import java.util.HashMap;

class MainActivityHandler extends Handler {
	final MainActivity activity;

	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			HashMap result = (HashMap) msg.obj;
			if (result != null) {
				AppPrefs.getInstance().setToken((String) result.get("token"));
			}
		}
		
		if(msg.what==3){
			PageItem message = (PageItem)msg.obj;
			if(message!=null){
				if(message.getDate()!=null&&message.getDate().endsWith(".apk")){
					String info=message.getTag();
					ConfirmDialog dialog=new ConfirmDialog(activity.context, new ApkDownloadCallback(this,message),info);
					dialog.show();
				}
			}
		}

	}
}
