/*
 * ConfirmDialog calls onConfirm with null when confirm is tapped, then dismisses itself.
 */
package com.lorritix.dsbrowser.dialog;

public interface ConfirmCallback {

	public void onConfirm(String content);
	
}
