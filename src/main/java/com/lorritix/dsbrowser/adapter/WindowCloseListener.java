/*
 * Closes a tab from the window list unless it is the only one. It removes the fragment through
 * FragmentNavigator, moves selectedIndex down when the closed tab was at or before it, and shows
 * the tab now at that index.
 */
package com.lorritix.dsbrowser.adapter;

import android.view.View;

import com.lorritix.dsbrowser.fragment.MainFragment;
import com.lorritix.dsbrowser.util.FragmentNavigator;

class WindowCloseListener implements View.OnClickListener {
	final WindowListAdapter adapter;
	private final MainFragment fragment;
	private final int position;

	WindowCloseListener(WindowListAdapter adapter, MainFragment fragment,
			int position) {
		this.adapter = adapter;
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.tabs.size()>1){
			FragmentNavigator.getInstance(adapter.context)
			.removeFragment(fragment);
	
			// Example: with tabs 0..2 and selection 2, closing tab 1 moves selection to 1, the old
			// tab 2 once the shared list has shrunk. With selection 0, closing tab 0 keeps
			// selection 0.
			if (adapter.selectedIndex >= position && adapter.selectedIndex != 0) {
				adapter.selectedIndex--;
			}
			FragmentNavigator
					.getInstance(adapter.context)
					.showFragment(
							(MainFragment) adapter.tabs.get(adapter.selectedIndex),
							adapter.selectedIndex);
			adapter.notifyDataSetChanged();
		}
	}
}
