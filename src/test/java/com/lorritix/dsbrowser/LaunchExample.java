package com.lorritix.dsbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lorritix.dsbrowser.db.AppPrefs;
import com.lorritix.dsbrowser.util.FragmentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: DsBrowserApp and MainActivity launched in Robolectric against the API server
 * named by -Ddsbrowser.api; it prints what the first screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

	@Test
	public void launch() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the launch requests run in the background; their answers come through the main looper
		for (int i = 0; i < 200 && AppPrefs.getInstance().getToken().isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("tab: " + FragmentNavigator.getInstance(activity).getCurrent().webView.getUrl());
		System.out.println("guide shown: " + (activity.findViewById(R.id.ViewPagerHome).getVisibility() == View.VISIBLE));
		System.out.println("token: " + AppPrefs.getInstance().getToken());
	}
}
