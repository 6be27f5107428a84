/*
 * Singleton popup listing the open web tabs through one WindowListAdapter, which is built once in
 * initView and kept across shows. The add button creates a new MainFragment on a local start page
 * through FragmentNavigator, up to five tabs, and marks it as selected in the adapter. The popup
 * appears just above its anchor, starting at the anchor's centre.
 */
package com.lorritix.dsbrowser.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorritix.dsbrowser.adapter.WindowListAdapter;
import com.lorritix.dsbrowser.fragment.MainFragment;
import com.lorritix.dsbrowser.util.FragmentNavigator;

import com.lorritix.dsbrowser.R;

/**
 * web tab列表 pop
 * 
 */
@SuppressWarnings("unused")
public class WebTabPopup extends BasePopup implements View.OnClickListener {
	// web tab列表视图
	private View popupView;
	private ListView tabList;
	private static WebTabPopup instance;
	private ImageButton addButton;
	private ImageView dismissButton;
	private WindowListAdapter adapter;

	public WebTabPopup(Context context) {
		super(context);
		// 加载web tab列表布局视图
		initView();
	}

	public static WebTabPopup getInstance(Context context) {
		if (instance == null)
			instance = new WebTabPopup(context);
		return instance;
	}

	/**
	 * 页面初始化
	 */
	public void initView() {
		// tab列表视图
		popupView = LayoutInflater.from(context).inflate(
				R.layout.popup_web_tab, null);
		tabList = (ListView) popupView.findViewById(R.id.webList);
		addButton = (ImageButton) popupView.findViewById(R.id.addWeb);
		dismissButton = (ImageView) popupView.findViewById(R.id.dismiss);

		// 为webtab列表设置适配器
		adapter = new WindowListAdapter(context);
		tabList.setAdapter(adapter);
		addButton.setOnClickListener(this);
		dismissButton.setOnClickListener(this);
		// 为弹出框设置内容视图
		setContentView(popupView);
	}
	
	/**
	 * 显示弹出框
	 * 
	 * @param anchor
	 */
	@SuppressWarnings("deprecation")
	public void show(View anchor) {
		super.prepare();
		int[] location = new int[2];
		// 得到目标控件在屏幕上的坐标
		anchor.getLocationOnScreen(location);
		// 得到目标控件所在区矩形
		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());
		// 得到窗口宽度
		int windowWidth = windowManager.getDefaultDisplay().getWidth();
		// The left edge is at the anchor's horizontal centre, one anchor height above it. For
		// example, an anchor at left 800, top 1700, 120x120 gives x 860, y 1580.
		int x = anchorRect.left + anchor.getWidth() / 2;
		int y = anchorRect.top - anchor.getHeight();
		// 选择动画
		popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
		// 显示弹出框
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	/**
	 * 按钮点击
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dismiss:
			dismiss();
			break;
		case R.id.addWeb:
			// No more than five tabs: at five or more a toast is shown and nothing is added, and
			// the popup is dismissed either way.
			if (FragmentNavigator.getInstance(context).fragments.size() >= 5) {
				Toast.makeText(context, "已经到最多了，亲！", Toast.LENGTH_SHORT).show();
			} else {
				// 创建主网页fragment
				MainFragment mf = new MainFragment();
				Bundle bundle = new Bundle();
				// Each new tab opens on this bundled asset page.
				bundle.putString("url", "file:///android_asset/0.htm");
				mf.setArguments(bundle);
				// 添加主网页fragment
				FragmentNavigator.getInstance(context).addFragment(mf);
				// Selects the last index of fragments, for example index 3 when four fragments
				// exist after the add.
				adapter.selectedIndex = FragmentNavigator.getInstance(
						context).fragments.size() - 1;
			}
			dismiss();
			break;
		}
	}
}
