/*
 * Full-height popup with two stacked lists, favourites and history, and tab buttons that toggle
 * which list is visible. Each show, and each tab press, re-queries the matching DAO and replaces
 * that list's adapter, closing the DAO right after the query. Clearing history goes through a
 * ConfirmDialog whose ClearHistoryListener deletes the rows and rebinds recordList, so recordList
 * and recordAdapter are shared with that class.
 */
package com.lorritix.dsbrowser.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.lorritix.dsbrowser.adapter.HistoryListAdapter;
import com.lorritix.dsbrowser.adapter.WebListAdapter;
import com.lorritix.dsbrowser.db.FavoriteDao;
import com.lorritix.dsbrowser.db.HistoryDao;
import com.lorritix.dsbrowser.dialog.ConfirmDialog;

import com.lorritix.dsbrowser.R;

/**
 * 显示收藏夹和历史记录 pop
 * 
 */
public class CollectHistoryPopup extends BasePopup implements View.OnClickListener {

	// 收藏夹和历史记录视图
	private View popupView;
	private Button collectTabButton, recordTabButton, clearHistoryButton,
			backButton;
	private ListView collectList;
	/**
	 * Package-private, together with recordAdapter, so ClearHistoryListener can swap in a fresh
	 * adapter after deleting.
	 */
	ListView recordList;
	private WebListAdapter collectAdapter;
	HistoryListAdapter recordAdapter;
	private static CollectHistoryPopup instance;

	public CollectHistoryPopup(Context context) {
		super(context);
		// 加载收藏夹和历史记录布局视图
		initView();
	}

	/**
	 * Only the first call builds the popup. show casts context to Activity, so that first context
	 * must be an Activity.
	 */
	public static CollectHistoryPopup getInstance(Context context) {
		if (instance == null)
			instance = new CollectHistoryPopup(context);
		return instance;
	}

	public void initView() {
		// 收藏夹和历史记录视图
		popupView = LayoutInflater.from(context).inflate(
				R.layout.webview_collect, null);
		collectTabButton = (Button) popupView.findViewById(R.id.collectTab);
		recordTabButton = (Button) popupView.findViewById(R.id.recordTab);
		clearHistoryButton = (Button) popupView
				.findViewById(R.id.clearHistory);
		backButton = (Button) popupView.findViewById(R.id.back);
		collectList = (ListView) popupView.findViewById(R.id.collectList);
		recordList = (ListView) popupView.findViewById(R.id.recordList);
		collectTabButton.setOnClickListener(this);
		recordTabButton.setOnClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// 为弹出框设置内容视图
		setContentView(popupView);
	}

	public void show(View anchor) {
		super.prepare();
		// The window spans from the top of the activity content area to the bottom of the display,
		// with its left edge at mid-screen. For example, a 1080x1920 display with content top 75
		// gives x 540, y 75 and height 1845.
		int windowWidth = windowManager.getDefaultDisplay().getWidth();
		int topY = ((Activity) context).getWindow()
				.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		int height = windowManager.getDefaultDisplay().getHeight()-topY;
		int x = windowWidth / 2;
		int y = topY;
		// 选择动画
		popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
		// Both lists are reloaded on every show, so entries saved since the last display appear.
		FavoriteDao fd = new FavoriteDao();
		collectAdapter = new WebListAdapter(context, fd
				.query(""));
		fd.close();
		// 为收藏列表设置适配器
		collectList.setAdapter(collectAdapter);
		HistoryDao hd = new HistoryDao();
		// 创建历史记录适配器
		recordAdapter = new HistoryListAdapter(context, hd.query(""));
		hd.close();
		// 设置历史记录适配器
		recordList.setAdapter(recordAdapter);
		// Set after prepare, which had reset the height to WRAP_CONTENT.
		popupWindow.setHeight(height);
		// 显示弹出框
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			dismiss();
			break;
		// Each tab case swaps the selected and unselected backgrounds, shows its own list, hides
		// the other list, and reloads the one now shown.
		case R.id.collectTab:
			collectTabButton.setBackgroundResource(R.drawable.tab_bottom);
			collectList.setVisibility(View.VISIBLE);
			recordTabButton.setBackgroundResource(R.drawable.tab_bottom_tr);
			recordList.setVisibility(View.INVISIBLE);
			// 创建书签适配器
			FavoriteDao fd = new FavoriteDao();
			collectAdapter = new WebListAdapter(context, fd
					.query(""));
			fd.close();
			// 为书签适配器写数据
			collectList.setAdapter(collectAdapter);
			break;
		case R.id.recordTab:
			collectTabButton.setBackgroundResource(R.drawable.tab_bottom_tr);
			collectList.setVisibility(View.INVISIBLE);
			recordTabButton.setBackgroundResource(R.drawable.tab_bottom);
			recordList.setVisibility(View.VISIBLE);
			// 创建历史记录适配器
			HistoryDao hd = new HistoryDao();
			recordAdapter = new HistoryListAdapter(context, hd.query(""));
			hd.close();
			// 设置历史记录适配器
			recordList.setAdapter(recordAdapter);
			break;
		// Only opens the confirmation dialog here. The delete and the list refresh happen in
		// ClearHistoryListener once the user confirms.
		case R.id.clearHistory:
			ConfirmDialog confirmDialog = new ConfirmDialog(context,
					new ClearHistoryListener(this), "确定清除历史记录");
			confirmDialog.show();
			break;
		}
	}

}
