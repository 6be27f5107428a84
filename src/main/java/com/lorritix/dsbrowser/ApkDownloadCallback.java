/*
 * Confirm-dialog callback that MainActivityHandler attaches to an APK prompt: when the user
 * confirms, it starts a download of the page item's date string, which the handler has already
 * checked ends in ".apk".
 */
package com.lorritix.dsbrowser;

import com.lorritix.dsbrowser.app.DsBrowserService;
import com.lorritix.dsbrowser.db.PageItem;
import com.lorritix.dsbrowser.dialog.ConfirmCallback;

class ApkDownloadCallback implements ConfirmCallback {
	final MainActivityHandler handler;
	private final PageItem message;

	ApkDownloadCallback(MainActivityHandler handler, PageItem message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onConfirm(String result) {
		new DsBrowserService().startDownload(message.getDate());
	}
}
