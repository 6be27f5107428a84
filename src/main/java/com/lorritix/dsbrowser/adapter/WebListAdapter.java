/*
 * List adapter for favorite rows, each a HashMap with "title" and "url". Tapping a row opens its
 * url through WebListItemClickListener. The remove button deletes the row through
 * WebListRemoveListener, which edits both the store and items. items is the caller's own list,
 * shared by reference with the listeners.
 */
package com.lorritix.dsbrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import com.lorritix.dsbrowser.R;

public class WebListAdapter extends BaseAdapter {
	Context context;
	List items;

	public WebListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so after a removal and refresh each row's
		// listeners capture the shifted position.
		View view = LayoutInflater.from(context).inflate(R.layout.weblist_item, null);

		ImageView itemBg = (ImageView) view.findViewById(R.id.itemBg);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		ImageButton remove = (ImageButton) view.findViewById(R.id.remove);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView url = (TextView) view.findViewById(R.id.url);

		// Casts require string values under "title" and "url"; any other type throws
		// ClassCastException.
		title.setText((CharSequence)((HashMap) items.get(position)).get("title"));
		url.setText((CharSequence) ((HashMap) items.get(position)).get("url"));

		itemBg.setOnClickListener(new WebListItemClickListener(this,position));
		remove.setOnClickListener(new WebListRemoveListener(this,position));
		return view;
	}

}
