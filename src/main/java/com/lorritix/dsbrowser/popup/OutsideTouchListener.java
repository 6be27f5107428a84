/*
 * Touch interceptor for a BasePopup window: ACTION_OUTSIDE dismisses the popup and is consumed,
 * and every other event returns false so normal dispatch continues.
 */
package com.lorritix.dsbrowser.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Popup外部被点击时让Popup自己消失
 * 
 */
class OutsideTouchListener implements View.OnTouchListener {

	final BasePopup popup;

	OutsideTouchListener(BasePopup popup) {
		this.popup = popup;
	}

	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
