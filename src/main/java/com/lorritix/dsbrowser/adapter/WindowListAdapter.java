/*
 * Adapter for the open-tabs list, backed directly by FragmentNavigator's static fragments list.
 * Adding or removing tabs there changes what it shows once notifyDataSetChanged is called. Each
 * row shows a tab's page title and URL and highlights the row at selectedIndex. The two listeners
 * on each row select and close tabs and also update the public selectedIndex.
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

import com.lorritix.dsbrowser.fragment.MainFragment;
import com.lorritix.dsbrowser.util.FragmentNavigator;

import java.util.List;

import com.lorritix.dsbrowser.R;

public class WindowListAdapter extends BaseAdapter {
	public int selectedIndex = 0;
	Context context;
	List tabs;

	public WindowListAdapter(Context context) {
		this.context = context;
		// Called before the static list is read, and its return value is not used.
		FragmentNavigator.getInstance(context);
		tabs = FragmentNavigator.fragments;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Object getItem(int position) {
		return tabs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.weblist_item,
				null);
		// Row position maps to the tab at the same index in the shared list.
		final MainFragment fragment = (MainFragment) tabs.get(position);

		ImageView itemBg = (ImageView) view.findViewById(R.id.itemBg);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		ImageButton remove = (ImageButton) view.findViewById(R.id.remove);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView url = (TextView) view.findViewById(R.id.url);
		// selectedIndex starts at 0, so the first tab is highlighted until a listener changes it.
		if (position == selectedIndex) {
			itemBg.setBackgroundResource(R.drawable.web_list_item_select_bg);
		} else {
			itemBg.setBackgroundResource(R.drawable.web_list_item_bg);
		}

		title.setText(fragment.webView.getTitle());
		// file: pages, such as the bundled start page, hide the URL line so only the title shows.
		if (fragment.webView.getUrl().startsWith("file:")) {
			url.setVisibility(View.GONE);
		} else {
			url.setVisibility(View.VISIBLE);
		}
		url.setText(fragment.webView.getUrl());

		itemBg.setOnClickListener(new WindowSelectListener(this,fragment,position));
		remove.setOnClickListener(new WindowCloseListener(this,fragment,position));
		return view;
	}

}
