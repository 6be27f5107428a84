/*
 * Keeps the fragment's address bar, buttons and history in step with page loads. A file: page puts
 * the bar in edit mode with an empty box. Any other page switches to title mode, records
 * currentUrl, restores the scan icon and canScan, and sets the back and forward icons from the
 * history state. It also saves a url, title and time entry through HistoryDao.
 * shouldOverrideUrlLoading loads each clicked link in this same WebView.
 */
package com.lorritix.dsbrowser.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorritix.dsbrowser.db.HistoryDao;

import java.util.HashMap;

import com.lorritix.dsbrowser.R;

class PageWebViewClient extends WebViewClient {

	MainFragment fragment;

	PageWebViewClient(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The JavaScript bridge object is given each new page's URL as loading starts.
		fragment.jsSendToken.pageUrl = url;
		super.onPageStarted(view, url, favicon);
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		if (url != null && url.contains("file:")) {
			fragment.editLayout.setVisibility(View.VISIBLE);
			fragment.urlNameView.setVisibility(View.GONE);
			fragment.urlInput.setText("");
		}else { 
			fragment.editLayout.setVisibility(View.GONE);
			fragment.urlNameView.setVisibility(View.VISIBLE);
			fragment.currentUrl = url;
			fragment.urlNameView.setText(view.getTitle());

			fragment.scanButton.setBackgroundResource(R.drawable.scan);
			fragment.canScan = true;
			if (view.canGoBack()) {
				fragment.backButton.setImageResource(R.drawable.goback);
			} else {
				fragment.backButton.setImageResource(R.drawable.goback_off);
			}

			if (view.canGoForward()) {
				fragment.forwardButton.setImageResource(R.drawable.goforward);
			} else {
				fragment.forwardButton.setImageResource(R.drawable.goforward_off);
			}

			// History stores the WebView's current URL and title, not the url argument; the date
			// is epoch milliseconds as a String.
			if (!url.startsWith("file:")) {
				HashMap newHistoryData = new HashMap();
				newHistoryData.put("url",fragment.webView.getUrl());
				newHistoryData.put("title", fragment.webView.getTitle());
				newHistoryData.put("date", String.valueOf(System.currentTimeMillis()));
				HistoryDao historyDao = new HistoryDao();
				historyDao.save(newHistoryData);
				historyDao.close();
			}
		}
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.contains("file:")) {
			fragment.editLayout.setVisibility(View.VISIBLE);
			fragment.urlNameView.setVisibility(View.GONE);
			fragment.urlInput.setText("");
		}else {
			fragment.editLayout.setVisibility(View.GONE);
			fragment.urlNameView.setVisibility(View.VISIBLE);

			fragment.webView.loadUrl(url);// 在当前的webview中跳转到新的url
			fragment.currentUrl = url;
		}
		// Returning true tells the WebView the link was handled here; for a file: link nothing is
		// loaded and only the edit box is shown.
		return true;
	}
}
