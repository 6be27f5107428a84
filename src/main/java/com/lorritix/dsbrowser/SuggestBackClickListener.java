/*
 * Click listener for the back button; it leaves the feedback screen by calling onBackPressed.
 */
package com.lorritix.dsbrowser;

import android.view.View;

class SuggestBackClickListener implements View.OnClickListener {
	final SuggestActivity activity;

	SuggestBackClickListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
