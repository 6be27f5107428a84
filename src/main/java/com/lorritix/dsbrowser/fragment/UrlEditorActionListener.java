package com.lorritix.dsbrowser.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class UrlEditorActionListener implements TextView.OnEditorActionListener {

	MainFragment fragment;

	UrlEditorActionListener(MainFragment fragment) {
		this.fragment  = fragment;
	}

	@Override
	public boolean onEditorAction(
			TextView v, int actionId, KeyEvent event) {
		fragment.loadInputUrl(v);
		return true;
	}
	
}
