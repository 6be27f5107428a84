/*
 * Covers launch and the paths around it: the start page, device registration with the API server,
 * the background service, the three-page guide, back and toolbar navigation, the JsSendToken page
 * bridge, and exit through the menu and the back key. Each test launches MainActivity through
 * AppTest, which resets the singletons first, so state that one launch saves, such as the token or
 * the guide flag, carries into the next launch.
 */
package com.lorritix.dsbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;

import com.lorritix.dsbrowser.app.DeviceInfo;
import com.lorritix.dsbrowser.app.DsBrowserService;
import com.lorritix.dsbrowser.db.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Launch, guide, navigation, page script bridge, exit and dismiss. */
public class LaunchTest extends AppTest {
	/**
	 * The asset page that a launch with no VIEW intent opens, and the page Home and Back return
	 * to.
	 */
	static final String START = "file:///android_asset/0.htm";

	@Test
	public void launchOpensStartPageRegistersDeviceAndStartsService() {
		launch(null);
		assertEquals(START, url());
		String deviceId = DeviceInfo.getInstance(activity).getDeviceId();
		// The token saved by the app must equal the one the server issued for this device.
		assertEquals(server.tokens.get(deviceId), AppPrefs.getInstance().getToken());
		assertEquals(DsBrowserService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());

		// A VIEW intent opens its URL instead of the start page.
		launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/news")));
		assertEquals("http://example.com/news", url());
	}

	@Test
	public void guideShowsThreePagesAndItsStartButtonHidesItForGood() {
		launch(null);
		ViewPager pager = activity.findViewById(R.id.ViewPagerHome);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(3, pager.getAdapter().getCount());
		// Only the last page shows the start button, so before paging to index 2 none is visible.
		assertEquals(null, visibleStartButton(pager));
		pager.setCurrentItem(2);
		idle();
		visibleStartButton(pager).performClick();
		assertEquals(View.GONE, pager.getVisibility());

		launch(null);
		assertEquals(View.GONE, activity.findViewById(R.id.ViewPagerHome).getVisibility());
	}

	private static View visibleStartButton(ViewPager pager) {
		View shown = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.startButton);
			if (button.getVisibility() == View.VISIBLE) {
				// At most one start button may be visible at a time.
				assertEquals(null, shown);
				shown = button;
			}
		}
		return shown;
	}

	@Test
	public void backKeyGoesBackThenAsksBeforeExit() {
		launch(null);
		page("http://a.com/");
		activity.onBackPressed();
		assertEquals(START, url());
		// With no history left, the first back press only warns; the second calls System.exit.
		activity.onBackPressed();
		assertEquals("再按一次退出浏览", toast());
		assertTrue(exits(activity::onBackPressed));
	}

	@Test
	public void toolbarButtonsMoveInHistoryAndGoHome() {
		launch(null);
		page("http://a.com/");
		page("http://b.com/");
		view(R.id.back).performClick();
		assertEquals("http://a.com/", url());
		view(R.id.forward).performClick();
		assertEquals("http://b.com/", url());
		view(R.id.home).performClick();
		assertEquals(START, url());
	}

	@Test
	public void pageScriptReadsIdAndTokenAndSendsToken() throws Exception {
		launch(null);
		JsSendToken bridge = (JsSendToken) shadowOf(tab().webView).getJavascriptInterface("JsSendToken");
		assertTrue(JsSendToken.class.getMethod("getImei").isAnnotationPresent(JavascriptInterface.class));
		assertTrue(JsSendToken.class.getMethod("sendToken", String.class).isAnnotationPresent(JavascriptInterface.class));
		String deviceId = DeviceInfo.getInstance(activity).getDeviceId();
		String token = AppPrefs.getInstance().getToken();
		// pages of other servers get nothing and set nothing
		page("http://a.com/");
		assertEquals(null, bridge.getImei());
		bridge.sendToken("fromOtherPage");
		assertEquals(token, AppPrefs.getInstance().getToken());

		// A page under server.base() reads deviceId and token joined by | and may replace the
		// stored token.
		page(server.base() + "user.htm");
		assertEquals(deviceId + "|" + token, bridge.getImei());
		bridge.sendToken("fromPage");
		assertEquals("fromPage", AppPrefs.getInstance().getToken());
		// a launch that sent another token would be given a new one
		server.tokens.put(deviceId, "fromPage");
		launch(null);
		// Because the server now holds fromPage for this device, the relaunch keeps it.
		assertEquals("fromPage", AppPrefs.getInstance().getToken());
	}

	@Test
	public void menuDismissClosesItAndExitEndsTheApp() {
		launch(null);
		view(R.id.more).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		popup().findViewById(R.id.dismiss).performClick();
		assertFalse(menu.isShowing());
		assertTrue(exits(() -> menu(R.id.exit)));
	}
}
