/*
 * Builds the three-screen first-run guide for MainActivity. Each page inflates start_layout and
 * gets one guide bitmap as its background. Only the last page shows the start button, and
 * MainActivity.onClick handles that button by hiding the pager. Each drawable is stored in a
 * MainActivity field, so the activity keeps a reference to every guide bitmap.
 */
package com.lorritix.dsbrowser;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lorritix.dsbrowser.app.DsBrowserApp;
import com.lorritix.dsbrowser.util.BitmapLoader;

class GuidePagerAdapter extends PagerAdapter {
	final MainActivity activity;

	GuidePagerAdapter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// Fixed at three because instantiateItem only sets up positions 0, 1 and 2; any other
		// position would get a page with no background set.
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with a null parent, so the XML root's layout params are ignored; the page is
		// attached by container.addView below.
		View view = LayoutInflater.from(activity.context).inflate(R.layout.start_layout, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.startLayout);
		ImageButton startButton = (ImageButton) view.findViewById(R.id.startButton);
		if (position == 0) {
			Bitmap bitmap = BitmapLoader
					.loadBitmap(activity.context, R.drawable.guide1, Bitmap.Config.ARGB_8888);
			activity.guideDrawable1 = new BitmapDrawable(DsBrowserApp.resources, bitmap);
			layout.setBackgroundDrawable(activity.guideDrawable1);
			startButton.setVisibility(View.GONE);
		}
		if (position == 1) {
			Bitmap bitmap = BitmapLoader
					.loadBitmap(activity.context, R.drawable.guide2, Bitmap.Config.ARGB_8888);
			activity.guideDrawable2 = new BitmapDrawable(DsBrowserApp.resources, bitmap);
			layout.setBackgroundDrawable(activity.guideDrawable2);
			startButton.setVisibility(View.GONE);
		}
		if (position == 2) {
			Bitmap bitmap = BitmapLoader
					.loadBitmap(activity.context, R.drawable.guide3, Bitmap.Config.ARGB_8888);
			activity.guideDrawable3 = new BitmapDrawable(DsBrowserApp.resources, bitmap);
			layout.setBackgroundDrawable(activity.guideDrawable3);
			// The button shows only on the last page, and its click goes to MainActivity.onClick,
			// which hides the pager and clears the start flag.
			startButton.setVisibility(View.VISIBLE);
			startButton.setOnClickListener(activity);
		}
		// The page view itself is the key object returned to the pager; isViewFromObject matches
		// it by identity and destroyItem removes it.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
