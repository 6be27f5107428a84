/*
 * Removes a favorite: deletes it from FavoriteDao by url, closes the DAO, then drops the same
 * index from the adapter's list and refreshes.
 */
package com.lorritix.dsbrowser.adapter;

import android.view.View;

import com.lorritix.dsbrowser.db.FavoriteDao;

import java.util.HashMap;

class WebListRemoveListener implements View.OnClickListener {
	final WebListAdapter adapter;
	private final int position;

	WebListRemoveListener(WebListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		FavoriteDao dao=new FavoriteDao();
		dao.delete((String)((HashMap) adapter.items.get(position)).get("url"));
		dao.close();
		// The list entry is removed after the store delete, because the url is read from it first;
		// the refresh rebuilds rows with shifted positions.
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}
}
