/*
 * For message code 2, loads the "data" String from the HashMap in msg.obj into the fragment's
 * WebView; a null map is skipped and other codes are ignored.
 */
package com.lorritix.dsbrowser.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class MainMessageHandler extends Handler {

	MainFragment fragment;

	MainMessageHandler(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			fragment.messageData = (HashMap) msg.obj;
			if (fragment.messageData != null) {
				fragment.webView.loadUrl((String)fragment.messageData.get("data"));
			}
			break;
		}
	}
	
}
