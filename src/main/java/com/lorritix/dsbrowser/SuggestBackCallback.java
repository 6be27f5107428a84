/*
 * Confirm callback that leaves the feedback screen through onBackPressed once the success dialog
 * is accepted.
 */
package com.lorritix.dsbrowser;

import com.lorritix.dsbrowser.dialog.ConfirmCallback;

class SuggestBackCallback implements ConfirmCallback {
	final SuggestActivity activity;

	SuggestBackCallback(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(String result) {
		activity.onBackPressed();
	}
}
