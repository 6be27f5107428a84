/*
 * Restyles the scan and search buttons as the text changes, and sets the fragment's canScan flag
 * that decides what the scan button does.
 */
package com.lorritix.dsbrowser.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lorritix.dsbrowser.R;

class UrlTextWatcher implements TextWatcher {

	MainFragment fragment;

	UrlTextWatcher(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		String urlInputStr = fragment.urlInput.getText().toString();
		// Text holding file: is treated like an empty box, so the clear button hides and scanning
		// is allowed again.
		if (s.length() > 0 && ! urlInputStr.contains("file:")) {
			fragment.clearButton.setVisibility(View.VISIBLE);
			//判断是否是URL 
			
			Pattern pattern = Pattern.compile(fragment.URL_PATTERN );
			Matcher matcher = pattern.matcher(urlInputStr);
			
			// Text containing "http" or shaped like a host, such as "example.com", gets go icons;
			// plain words like "news" get search icons. In both cases canScan becomes false, so
			// the scan button submits.
			if (urlInputStr.contains("http") || matcher.matches()) {
				fragment.scanButton.setBackgroundResource(R.drawable.go);
				fragment.searchButton.setBackgroundResource(R.drawable.web_go);
			}else {
				fragment.scanButton.setBackgroundResource(R.drawable.search_button);
				fragment.searchButton.setBackgroundResource(R.drawable.search);
			}
			fragment.canScan = false;
		} else {
			fragment.clearButton.setVisibility(View.GONE);
			fragment.scanButton.setBackgroundResource(R.drawable.scan);
			fragment.searchButton.setBackgroundResource(R.drawable.search);
			fragment.canScan = true;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
