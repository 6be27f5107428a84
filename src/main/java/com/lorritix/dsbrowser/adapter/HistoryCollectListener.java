/*
 * Adds one history row to favorites. It copies the row's url and title into a new map, adds the
 * current time in milliseconds as a string "date", saves the map through FavoriteDao, closes the
 * DAO and shows a toast.
 */
package com.lorritix.dsbrowser.adapter;

import android.view.View;
import android.widget.Toast;

import com.lorritix.dsbrowser.db.FavoriteDao;

import java.util.HashMap;

class HistoryCollectListener implements View.OnClickListener {
	final HistoryListAdapter adapter;
	private final int position;

	HistoryCollectListener(HistoryListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		FavoriteDao dao=new FavoriteDao();
		HashMap map=new HashMap();
		// position was fixed when the row view was built, so it indexes adapter.items as the list
		// stood then.
		map.put("url", ((HashMap) adapter.items.get(position)).get("url"));
		map.put("title",((HashMap) adapter.items.get(position)).get("title"));
		map.put("date",System.currentTimeMillis()+"");
		dao.save(map);
		dao.close();
		Toast.makeText(adapter.context, "收藏成功", Toast.LENGTH_SHORT).show();
	}
}
