package com.lorritix.dsbrowser.task;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.lorritix.dsbrowser.db.PageItem;

import java.util.HashMap;

/**
 * 检查新版本：有新版本时把apk地址（date）和说明（tag）交给handler（what 3）。
 * manual is true when the user asked from the menu: a loading dialog shows, and "no newer
 * version" is told; the check at launch stays silent.
 */
public class VersionTask extends ApiTask {
	private Context context;
	private boolean manual;

	public VersionTask(Context context, Handler handler, String versionName, boolean manual) {
		super("version", handler, 3, manual ? context : null);
		this.context = context;
		this.manual = manual;
		param("versionName", versionName);
	}

	public void startTask() {
		execute();
	}

	@Override
	Object result(String body) {
		HashMap map = toMap(body);
		if (map != null && map.get("url") != null) {
			PageItem item = new PageItem();
			item.setUrl((String) map.get("url"));
			item.setDate((String) map.get("url"));
			item.setTag((String) map.get("info"));
			return item;
		}
		if (map != null && manual)
			Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
		return null;
	}
}
