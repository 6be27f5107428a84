/*
 * Queues a download with the system DownloadManager, saved under the given name in the public
 * Downloads directory and titled with that same name.
 */
package com.lorritix.dsbrowser.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadHelper {
	private DownloadManager downloadManager;
	private String name;

	public DownloadHelper(Context context, DownloadManager downloadManager, String name) {
		this.downloadManager = downloadManager;
		this.name = name;
	}

	/**
	 * 下载到公共下载目录，通知栏显示进度
	 */
	public void startDownload(String url) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
		request.setTitle(name);
		// The notification stays visible while the download runs and after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		downloadManager.enqueue(request);
	}
}
