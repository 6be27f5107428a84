/*
 * Shows page-load progress in the fragment's bar and hides it at 100; when a title arrives, it
 * refreshes the address bar.
 */
package com.lorritix.dsbrowser.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorritix.dsbrowser.R;

class ProgressChromeClient extends  WebChromeClient {

	MainFragment fragment;

	ProgressChromeClient(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The bar is made visible on every event, so it shows again for each new load and hides
		// only when a 100 arrives.
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.progressBar.setProgress(newProgress);
		if (newProgress==100) {
			fragment.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (view.getUrl().contains("file:")) {
			fragment.editLayout.setVisibility(View.VISIBLE);
			fragment.urlNameView.setVisibility(View.GONE);
			fragment.urlInput.setText("");
		}else {
			// The title view is given the page URL here, not the title.
			fragment.urlNameView.setText(view.getUrl());
			fragment.scanButton.setBackgroundResource(R.drawable.scan);
			fragment.canScan = true;
			super.onReceivedTitle(view, title);
		}
	}
}
