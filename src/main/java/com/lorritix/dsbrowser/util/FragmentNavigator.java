/*
 * Keeps the browser tabs as fragments in one container: only the current tab is shown and the
 * others are hidden, while the static fragments list holds them in the order they were added. The
 * single instance keeps the activity from the first getInstance call, so AppTest resets both the
 * instance and the list before each launch.
 */
package com.lorritix.dsbrowser.util;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;

import com.lorritix.dsbrowser.R;
import com.lorritix.dsbrowser.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab manager: the first context passed in is the activity whose container holds the tabs.
 */
public class FragmentNavigator {

	/**
	 * Static and public, so the tab list outlives the instance; the index passed to showFragment
	 * refers to this order.
	 */
	public static List fragments = new ArrayList();
	private static FragmentNavigator instance;
	private Activity activity;
	private MainFragment current;

	private FragmentNavigator(Activity activity) {
		this.activity = activity;
	}

	public static FragmentNavigator getInstance(Context context) {
		if (instance == null) {
			instance = new FragmentNavigator((Activity) context);
		}
		return instance;
	}

	public MainFragment getCurrent() {
		return current;
	}

	/**
	 * 添加新窗口并显示
	 */
	public void addFragment(MainFragment fragment) {
		FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
		if (current != null) {
			transaction.hide(current);
		}
		transaction.add(R.id.container, fragment).commit();
		fragments.add(fragment);
		current = fragment;
	}

	/**
	 * 隐藏index处的窗口，显示fragment
	 */
	public void showFragment(MainFragment fragment, int index) {
		activity.getFragmentManager().beginTransaction()
				.hide((MainFragment) fragments.get(index)).show(fragment).commit();
		current = fragment;
		fragment.setWebListCount(fragments.size());
	}

	public void removeFragment(MainFragment fragment) {
		fragments.remove(fragment);
		activity.getFragmentManager().beginTransaction().remove(fragment).commit();
	}
}
