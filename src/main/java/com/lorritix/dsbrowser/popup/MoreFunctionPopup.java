/*
 * Bottom menu popup whose buttons act on the current MainFragment obtained from FragmentNavigator.
 * The actions are: bookmark its page, open the favourites and history popup, share or reload its
 * URL, start a version check or a user task, open SuggestActivity, or exit. Most actions dismiss
 * the menu when done. The one singleton instance keeps the context it was first built with, and
 * that context is passed on to CollectHistoryPopup, the DAOs and the tasks.
 */
package com.lorritix.dsbrowser.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorritix.dsbrowser.SuggestActivity;
import com.lorritix.dsbrowser.app.DeviceInfo;
import com.lorritix.dsbrowser.db.AppPrefs;
import com.lorritix.dsbrowser.db.FavoriteDao;
import com.lorritix.dsbrowser.fragment.MainFragment;
import com.lorritix.dsbrowser.task.UserTask;
import com.lorritix.dsbrowser.task.VersionTask;
import com.lorritix.dsbrowser.util.FragmentNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorritix.dsbrowser.R;

/**
 * 菜单 pop
 * 
 */
@SuppressWarnings("unused")
public class MoreFunctionPopup extends BasePopup implements View.OnClickListener {
	// 菜单视图
	private View popupView;
	private static MoreFunctionPopup instance;
	private ImageButton collectButton, collectHistoryButton, shareButton,
			updateButton, updateVersionButton, suggestButton, userButton,
			exitButton;
	private ImageView dismissButton;

	public MoreFunctionPopup(Context context) {
		super(context);
		// 加载菜单布局视图
		initView();
	}

	/**
	 * Only the first call builds the popup; later calls get the same instance whatever context
	 * they pass, so its views and context stay bound to that first context.
	 */
	public static MoreFunctionPopup getInstance(Context context) {
		if (instance == null)
			instance = new MoreFunctionPopup(context);
		return instance;
	}

	public void initView() {
		// 弹出菜单
		popupView = LayoutInflater.from(context).inflate(
				R.layout.popup_more_function, null);
		collectButton = (ImageButton) popupView.findViewById(R.id.collect);
		collectHistoryButton = (ImageButton) popupView
				.findViewById(R.id.collectHistory);
		shareButton = (ImageButton) popupView.findViewById(R.id.share);
		updateButton = (ImageButton) popupView.findViewById(R.id.update);
		updateVersionButton = (ImageButton) popupView
				.findViewById(R.id.updateVer);
		suggestButton = (ImageButton) popupView.findViewById(R.id.suggest);
		userButton = (ImageButton) popupView.findViewById(R.id.user);
		exitButton = (ImageButton) popupView.findViewById(R.id.exit);
		dismissButton = (ImageView) popupView.findViewById(R.id.dismiss);

		collectButton.setOnClickListener(this);
		collectHistoryButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		updateVersionButton.setOnClickListener(this);
		suggestButton.setOnClickListener(this);
		userButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		dismissButton.setOnClickListener(this);

		setContentView(popupView);
	}

	@SuppressWarnings("deprecation")
	public void show(View anchor) {
		super.prepare();

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		int windowWidth = windowManager.getDefaultDisplay().getWidth();
		// The left edge sits half an anchor width left of screen centre, one anchor height above
		// the anchor. For example, a 1080-wide screen and an anchor 200 wide and 120 high at top
		// 1700 give x 440, y 1580.
		int x = windowWidth / 2 - anchor.getWidth() / 2;
		int y = anchorRect.top - anchor.getHeight();
		// 选择动画
		popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
		// 显示弹出框
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	public void onClick(View view) {
		// Only the suggest case uses this intent.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.collect:
			MainFragment mf = FragmentNavigator.getInstance(context)
					.getCurrent();
			// file: pages get a toast and no save, and the menu stays open because break skips
			// dismiss.
			if (mf.webView.getUrl().startsWith("file:")) {
				Toast.makeText(context, "主页不用收藏", Toast.LENGTH_SHORT).show();
				break;
			}
			HashMap<String, String> fav = new HashMap<String, String>();
			fav.put("url", mf.webView.getUrl());
			fav.put("title", mf.webView.getTitle());
			// The date is stored as epoch milliseconds in string form, since the map holds only
			// strings.
			fav.put("date", System.currentTimeMillis() + "");
			FavoriteDao fd = new FavoriteDao();
			List<Map<String, String>> list = fd.query("");
			// Bookmarks are capped at 50: at 50 or more the DAO is closed, the menu dismissed, and
			// nothing is saved.
			if (list.size() >= 50) {
				Toast.makeText(context, "您收藏的太多啦！", Toast.LENGTH_SHORT).show();
				fd.close();
				dismiss();
				break;
			}
			// The toast shown depends on whether a query for this URL returns any rows.
			List<Map<String, String>> searchList = fd.query(fav
					.get("url"));
			if (searchList.size() > 0)
				Toast.makeText(context, "该收藏已存在", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
			fd.save(fav);
			fd.close();
			dismiss();
			break;
		case R.id.collectHistory:
			// The menu is dismissed first, then the favourites and history popup is shown anchored
			// on this menu's button.
			dismiss();
			CollectHistoryPopup.getInstance(context).show(collectHistoryButton);
			break;
		case R.id.share:
			String share = FragmentNavigator.getInstance(context).getCurrent().webView
					.getUrl();
			// A file: page is shared as a fixed web address rather than its local URL.
			share = share.startsWith("file:") ? "http://api.browser.example/share.htm"
					: share;
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain"); // 纯文本
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					share);
			// NEW_TASK lets the chooser start even when context is not an Activity.
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(Intent.createChooser(shareIntent, "分享"));
			dismiss();
			break;
		case R.id.update:
			FragmentNavigator.getInstance(context).getCurrent().reloadCurrentUrl();
			dismiss();
			break;
		case R.id.updateVer:
			// The version task gets the current fragment's activityHandler and the app version
			// name, and starts at once.
			new VersionTask(context,
					FragmentNavigator.getInstance(context).getCurrent().activityHandler,
					DeviceInfo.getInstance(context).getVersionName(), true)
					.startTask();
			dismiss();
			break;
		case R.id.suggest:
			intent.setClass(context, SuggestActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			context.startActivity(intent);
			dismiss();
			break;
		case R.id.exit:
			// Ends the process immediately, so neither dismiss nor any lifecycle callbacks run.
			System.exit(0);
			break;
		case R.id.user:
			// The user task gets the current fragment's messageHandler, the device id and the
			// stored token.
			new UserTask(FragmentNavigator.getInstance(context).getCurrent()
					.messageHandler, DeviceInfo.getInstance(context)
					.getDeviceId(), AppPrefs.getInstance().getToken()).start();
			dismiss();
			break;
		case R.id.dismiss:
			dismiss();
			break;

		}
	}
	
}
