/*
 * Loads the typed text when the keyboard's action key is pressed, and returns true so the editor
 * does nothing more with the action.
 */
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
		// 实体键盘的回车会在按下和抬起时各调用一次，只在按下时加载
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
			fragment.loadInputUrl(v);
		return true;
	}
	
}
