/*
 * Unbound service that starts file downloads through DownloadHelper, using the system
 * DownloadManager obtained from the application instance.
 */
package com.lorritix.dsbrowser.app;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lorritix.dsbrowser.util.DownloadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DsBrowserService extends Service {
	private DownloadManager downloadManager;
	private DownloadHelper downloadTask;
	/**
	 * Static, so it is shared by every instance; it is created on the first onCreate and not
	 * filled by the code here.
	 */
	public static List downloadList;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		if (downloadList==null)
			downloadList=new ArrayList();
		super.onCreate();
	}

	/**
	 * 开始下载
	 * @param url
	 */
	public void startDownload(String url){
		// The file name is the text after the last slash, so a path such as x/y/file.apk gives
		// file.apk, and a URL ending in a slash gives an empty name.
		String name=url.substring(url.lastIndexOf("/") + 1);		
		downloadManager=(DownloadManager) DsBrowserApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);			
		downloadTask=new DownloadHelper(DsBrowserApp.getInstance(),downloadManager,name);
		HashMap<String, String> downloadItem=new HashMap<String, String>();
        downloadItem.put("id", name);
		downloadTask.startDownload(url);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {		
		return super.onStartCommand(intent, flags, startId);
	}



}
