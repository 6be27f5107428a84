package com.lorritix.dsbrowser.popup;

import com.lorritix.dsbrowser.adapter.HistoryListAdapter;
import com.lorritix.dsbrowser.db.HistoryDao;
import com.lorritix.dsbrowser.dialog.ConfirmCallback;

class ClearHistoryListener implements ConfirmCallback {
	final CollectHistoryPopup popup;

	ClearHistoryListener(CollectHistoryPopup popup) {
		this.popup = popup;
	}

	/**
	 * The re-query comes after the delete and before close, so
	 * the list shows the state after deletion.
	 */
	@Override
	public void onConfirm(String content) {
		HistoryDao hd = new HistoryDao();
		hd.delete("");
		popup.recordAdapter = new HistoryListAdapter(
				popup.context, hd.query(""));
		hd.close();
		// 设置历史记录适配器
		popup.recordList.setAdapter(popup.recordAdapter);
	}
}
