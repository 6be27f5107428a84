/*
 * Switches to a tapped tab. It asks FragmentNavigator to show that tab's fragment, passing the
 * previous selectedIndex, then records the new position, redraws the highlight and dismisses the
 * tab popup.
 */
package com.lorritix.dsbrowser.adapter;

import android.view.View;

import com.lorritix.dsbrowser.fragment.MainFragment;
import com.lorritix.dsbrowser.popup.WebTabPopup;
import com.lorritix.dsbrowser.util.FragmentNavigator;

class WindowSelectListener implements View.OnClickListener {
	final WindowListAdapter adapter;
	private final MainFragment fragment;
	private final int position;

	WindowSelectListener(WindowListAdapter adapter, MainFragment fragment,
			int position) {
		this.adapter = adapter;
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The old index is passed before selectedIndex is updated; swapping these two statements
		// would pass the tapped position instead.
		FragmentNavigator.getInstance(adapter.context).showFragment(fragment,
				adapter.selectedIndex);
		adapter.selectedIndex = position;
		adapter.notifyDataSetChanged();
		WebTabPopup.getInstance(adapter.context).dismiss();
	}
}
