/*
 * Mirrors the length of the text being edited into the activity's numText view on every change, so
 * the count always matches the whole current text; the before and after callbacks do nothing.
 */
package com.lorritix.dsbrowser;

import android.text.Editable;
import android.text.TextWatcher;

class SuggestTextWatcher implements TextWatcher {
	final SuggestActivity activity;

	SuggestTextWatcher(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.numText.setText(String.valueOf(s.length()));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
