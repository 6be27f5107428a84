/*
 * Hosts the browser. onCreate starts a home request and a version check, both reporting to the
 * shared MainActivityHandler, which is also stored in ObjectStash. It shows the first-run guide
 * pager while the start flag is set, and it opens a MainFragment on the intent's data URL or on a
 * bundled asset page. A back press first walks the current tab's history. The process exits only
 * after two presses within 2.5 seconds.
 */
package com.lorritix.dsbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.lorritix.dsbrowser.app.DeviceInfo;
import com.lorritix.dsbrowser.app.DsBrowserService;
import com.lorritix.dsbrowser.db.AppPrefs;
import com.lorritix.dsbrowser.fragment.MainFragment;
import com.lorritix.dsbrowser.task.HomeTask;
import com.lorritix.dsbrowser.task.VersionTask;
import com.lorritix.dsbrowser.util.FragmentNavigator;
import com.lorritix.dsbrowser.util.ObjectStash;
import com.umeng.analytics.MobclickAgent;

import ext.startup.sdk.core.StartupHook;

import ext.activity.sdk.core.ActivityHook;

import java.util.Date;

public class MainActivity extends Activity implements View.OnClickListener {
	private MainFragment mainFragment;
	private ViewPager viewPager;

	private String currentUrl;
	Context context;
	
	/**
	 * 0 means no exit press is pending; 1 means a first press was recorded in firstBackTime and a
	 * second press may exit.
	 */
	private int backPressState = 0;
	private long firstBackTime = 0;
	private long secondBackTime = 0;
	private Handler handler = new MainActivityHandler(this);
	
	/**
	 * The adapter is set only while AppPrefs reports the start state, so the guide keeps showing
	 * on each launch until its start button clears that flag.
	 */
	private void showGuide(){
		if(AppPrefs.getInstance().isStartState()){
			GuidePagerAdapter adapter = new GuidePagerAdapter(this);
			viewPager.setVisibility(View.VISIBLE);
			viewPager.setAdapter(adapter);
		}
	}
	
	@Override
	public void onBackPressed() {
		// When the current page has a file: URL, such as the bundled start page, the press skips
		// history and falls through to the exit logic.
		if (FragmentNavigator.getInstance(context).getCurrent().canGoBack()
				&& !FragmentNavigator.getInstance(context).getCurrent().webView.getUrl().startsWith("file:")) {
			FragmentNavigator.getInstance(context).getCurrent().goBack();
		} else {
			Date date = new Date();
			if(backPressState==0){
				firstBackTime = date.getTime();
				backPressState=1;
				Toast.makeText(context, "再按一次退出浏览", Toast.LENGTH_SHORT).show();
			}else if(backPressState==1){
				secondBackTime=date.getTime();
				// Example: presses at 1000 ms and 3000 ms are 2000 ms apart, so the app exits.
				// Presses at 1000 ms and 4000 ms are 3000 ms apart, so the second press becomes
				// the new first press and the toast shows again.
				if(secondBackTime-firstBackTime<=2500){
					((Activity) context).finish();
					backPressState=0;
					// finish alone would leave the process running; System.exit ends it.
					System.exit(0);
				}else{
					backPressState=1;
					firstBackTime = date.getTime();
					Toast.makeText(context, "再按一次退出浏览", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.startButton:
			// Clearing the start flag here is what keeps showGuide from showing the pager on later
			// launches.
			viewPager.setVisibility(View.GONE);
			viewPager.removeAllViews();
			AppPrefs.getInstance().setStartState(false);
			break;

		default:
			break;
		}

	}
	
	/**
	 * Filled by GuidePagerAdapter as each guide page is created.
	 */
	BitmapDrawable guideDrawable1;
	BitmapDrawable guideDrawable2;
	BitmapDrawable guideDrawable3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHook.attach(this);
		StartupHook.invoke();
		setContentView(R.layout.activity_main);
		// Set before any task starts, because the handlers and adapters read activity.context when
		// results and clicks arrive.
		context = this;
		// Sends the device id and the current token; the handler's what 1 case saves a token from
		// a result map.
		new HomeTask(handler,DeviceInfo.getInstance(this).getDeviceId(),
				AppPrefs.getInstance().getToken()).startTask();

		
		viewPager = (ViewPager) findViewById(R.id.ViewPagerHome);
		
		// viewPager must be looked up first, since showGuide uses it.
		showGuide();
		ObjectStash.store(handler);

		mainFragment = new MainFragment();
		Bundle bundle = new Bundle();
		Intent intent = getIntent();
		// An intent with a data URL loads that URL in the first tab; otherwise the bundled page
		// 0.htm is loaded.
		if (intent != null && intent.getDataString() != null) {
			currentUrl = intent.getDataString();
		} else {
			currentUrl = "file:///android_asset/0.htm";
		}
		bundle.putString("url", currentUrl);
		mainFragment.setArguments(bundle);
		// FragmentNavigator keeps the tab list, and WindowListAdapter reads that same list.
		FragmentNavigator.getInstance(context).addFragment(mainFragment);
		
		//检查升级
		new VersionTask(context,
				handler,
				DeviceInfo.getInstance(context).getVersionName(),false).startTask();
		// 开启服务
		startService(new Intent(MainActivity.this, DsBrowserService.class));
		StartupHook.invoke();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// This page name pairs with the onPageStart call in onResume.
		MobclickAgent.onPageEnd("首页");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.onPageStart("首页");
		MobclickAgent.onResume(this);
	}

}
