package com.lorritix.dsbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.dsbrowser.adapter.WindowListAdapter;
import com.lorritix.dsbrowser.fragment.MainFragment;
import com.lorritix.dsbrowser.util.FragmentNavigator;

import org.junit.Test;

/** Tabs, and an APK link in a page. */
public class TabsTest extends AppTest {

	ListView openTabList() {
		view(R.id.webList).performClick();
		return popup().findViewById(R.id.webList);
	}

	View tabItem(int position) {
		ListView list = openTabList();
		return list.getAdapter().getView(position, null, list);
	}

	void addTab() {
		openTabList();
		popup().findViewById(R.id.addWeb).performClick();
		idle();
	}

	MainFragment tabAt(int index) {
		return (MainFragment) FragmentNavigator.fragments.get(index);
	}

	@Test
	public void tabsAreListedAddedShownAndClosed() {
		launch(null);
		page("http://a.com/");
		for (int i = 0; i < 5; i++)
			addTab();
		assertEquals("已经到最多了，亲！", toast());
		assertEquals(5, FragmentNavigator.fragments.size());
		assertSame(tabAt(4), tab());
		assertEquals("file:///android_asset/0.htm", url());
		assertEquals("5", ((Button) view(R.id.webList)).getText().toString());

		View first = tabItem(0);
		assertEquals("http://a.com/", ((TextView) first.findViewById(R.id.url)).getText().toString());
		assertEquals(View.GONE, tabItem(1).findViewById(R.id.url).getVisibility());
		assertEquals(R.drawable.web_list_item_bg, shadowOf(first.findViewById(R.id.itemBg).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.web_list_item_select_bg,
				shadowOf(tabItem(4).findViewById(R.id.itemBg).getBackground()).getCreatedFromResId());

		first.findViewById(R.id.itemBg).performClick();
		idle();
		assertSame(tabAt(0), tab());
		assertFalse(tabAt(0).isHidden());
		assertTrue(tabAt(4).isHidden());
		assertEquals("http://a.com/", url());
		assertEquals("5", ((Button) view(R.id.webList)).getText().toString());

		tabItem(4).findViewById(R.id.remove).performClick();
		tabItem(0).findViewById(R.id.remove).performClick();
		idle();
		assertEquals(3, FragmentNavigator.fragments.size());
		assertSame(tabAt(0), tab());
		assertFalse(tab().isHidden());
		ListView list = openTabList();
		assertEquals(0, ((WindowListAdapter) list.getAdapter()).selectedIndex);
		for (int i = 0; i < 3; i++)
			tabItem(0).findViewById(R.id.remove).performClick();
		idle();
		assertEquals(1, FragmentNavigator.fragments.size());
		assertFalse(tab().isHidden());
	}

	@Test
	public void pageDownloadsOnlyApkLinks() {
		launch(null);
		DownloadListener listener = shadowOf(tab().webView).getDownloadListener();
		listener.onDownloadStart("http://dl.example.com/files/game.apk", "", "", "application/vnd.android.package-archive", 100);
		listener.onDownloadStart("http://dl.example.com/files/doc.pdf", "", "", "application/pdf", 100);
		listener.onDownloadStart("https://dl.example.com/files/secure.apk", "", "", "application/vnd.android.package-archive", 100);
		assertEquals(2, downloads().getRequestCount());
		assertEquals("http://dl.example.com/files/game.apk", downloaded(0));
		assertEquals("game.apk", shadowOf(downloads().getRequest(0)).getTitle());
		assertEquals("https://dl.example.com/files/secure.apk", downloaded(1));
	}
}
