/*
 * Opens a history row in the current tab by passing its url to setInputAndSearch, then refreshes
 * the list and dismisses the collect/history popup. It uses the position captured when the row
 * view was built.
 */
package com.lorritix.dsbrowser.adapter;

import android.view.View;

import com.lorritix.dsbrowser.popup.CollectHistoryPopup;
import com.lorritix.dsbrowser.util.FragmentNavigator;

import java.util.HashMap;

class HistoryItemClickListener implements View.OnClickListener {
	final HistoryListAdapter adapter;
	private final int position;

	HistoryItemClickListener(HistoryListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		FragmentNavigator
				.getInstance(adapter.context)
				.getCurrent()
				.setInputAndSearch(
						(String) ((HashMap) adapter.items.get(position))
								.get("url"));
		adapter.notifyDataSetChanged();
		CollectHistoryPopup.getInstance(adapter.context).dismiss();
	}
}
