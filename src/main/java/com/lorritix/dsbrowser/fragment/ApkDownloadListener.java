/*
 * Hands WebView downloads whose URL is http or https and ends in ".apk" to a new DsBrowserService;
 * every other download is ignored.
 */
package com.lorritix.dsbrowser.fragment;

import android.webkit.DownloadListener;

import com.lorritix.dsbrowser.app.DsBrowserService;

class ApkDownloadListener implements DownloadListener {

	MainFragment fragment;

	ApkDownloadListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		if ((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".apk")) {
			DsBrowserService dsBrowserService =  new DsBrowserService();
			dsBrowserService.startDownload(url);
		}
	}
}
