/*
 * Holds one PopupWindow that subclasses fill with a content view and then position and show
 * themselves. The constructor installs an OutsideTouchListener, which dismisses the popup on
 * outside touches, and fetches the WindowManager that subclasses use for screen size.
 * setContentView must run before prepare. prepare calls the onBeforeShow hook, then applies the
 * background, WRAP_CONTENT size and the touch and focus flags.
 */
package com.lorritix.dsbrowser.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 万能Popup
 * 
 */

public class BasePopup{
	protected View contentView;
	protected Context context;
	protected Drawable background = null;
	protected PopupWindow popupWindow;
	protected WindowManager windowManager;

	public BasePopup(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(context);
		popupWindow.setTouchInterceptor(new OutsideTouchListener(this));
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * 显示前调用，子类可覆盖
	 */
	protected void onBeforeShow() {
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
		popupWindow.setContentView(contentView);
	}

	protected void prepare() {
		if (contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		onBeforeShow();
		// The window always gets a non-null background, an empty BitmapDrawable by default, which
		// PopupWindow needs for outside touches to reach the interceptor.
		if (background == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(background);
		}
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
