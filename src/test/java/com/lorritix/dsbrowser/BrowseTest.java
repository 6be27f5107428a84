/*
 * Drives one tab of the launched app through the first-login mask, the address bar, page load
 * callbacks, share and refresh, and checks the visible result of each step. page() feeds the
 * WebView client callbacks by hand, and the assertions read back URLs, view visibility and the
 * resource ids behind drawables.
 */
package com.lorritix.dsbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorritix.dsbrowser.db.AppPrefs;
import com.lorritix.dsbrowser.db.HistoryDao;

import org.junit.Test;

/** First-login mask, address bar, page events, share and refresh. */
public class BrowseTest extends AppTest {

	EditText input() {
		return view(R.id.content);
	}

	/**
	 * Returns the resource id a view's background drawable was created from, so icon swaps can be
	 * compared with R.drawable ids.
	 */
	int background(int id) {
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	int image(int id) {
		return shadowOf(((ImageButton) view(id)).getDrawable()).getCreatedFromResId();
	}

	void touchMask() {
		view(R.id.maskImage).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void firstLoginMaskSearchesThenHidesForGood() {
		launch(null);
		ImageView mask = view(R.id.maskImage), money = view(R.id.fallMoney);
		assertEquals(View.VISIBLE, mask.getVisibility());
		assertEquals("弹吧", input().getText().toString());
		// The first tap searches the prefilled word and starts the falling money animation; the
		// second tap hides both the mask and the money.
		touchMask();
		assertEquals("http://m.baidu.com/from=YOUR_PARTNER_ID/s?word=手机赚钱", url());
		assertEquals(View.VISIBLE, money.getVisibility());
		assertTrue(((AnimationDrawable) money.getDrawable()).isRunning());
		touchMask();
		assertEquals(View.GONE, mask.getVisibility());
		assertEquals(View.GONE, money.getVisibility());
		// A relaunch keeps the mask hidden, because the first-login flag has been saved as false.
		launch(null);
		assertEquals(View.GONE, view(R.id.maskImage).getVisibility());

		AppPrefs.getInstance().setFirstLogin(true);
		launch(null);
		touchMask();
		// With the flag set again, tapping the money after the first mask tap also hides the mask
		// and clears the flag.
		view(R.id.fallMoney).performClick();
		assertEquals(View.GONE, view(R.id.maskImage).getVisibility());
		assertFalse(AppPrefs.getInstance().isFirstLogin());
	}

	@Test
	public void addressBarLoadsUrlsDomainsAndSearches() {
		launch(null);
		String[][] typedAndLoaded = {
				{ "http://example.com/a?b=1", "http://example.com/a?b=1" },
				{ "example.com/Path?Q=A", "http://example.com/Path?Q=A" },
				{ "hello 世界", "http://m.baidu.com/from=YOUR_PARTNER_ID/s?word=hello+%E4%B8%96%E7%95%8C" },
				{ "  ", "http://m.baidu.com/" } };
		for (String[] pair : typedAndLoaded) {
			input().setText(pair[0]);
			view(R.id.search).performClick();
			assertEquals(pair[1], url());
		}
		assertEquals(View.VISIBLE, view(R.id.urlName).getVisibility());
		assertEquals(View.GONE, view(R.id.editLayout).getVisibility());

		input().setText("ime.example.com");
		// The keyboard's Go action and the sweep button load a typed domain the same way the
		// search button does.
		input().onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals("http://ime.example.com", url());
		input().setText("sweep.example.com");
		view(R.id.sweep).performClick();
		assertEquals("http://sweep.example.com", url());
	}

	@Test
	public void typingSwapsIconsAndTitleOpensEditor() {
		launch(null);
		input().setText("some words");
		assertEquals(View.VISIBLE, view(R.id.clear).getVisibility());
		// Plain words show the search icons; text that looks like a domain switches them to the go
		// icons, and empty text brings back the scan icon.
		assertEquals(R.drawable.search_button, background(R.id.sweep));
		assertEquals(R.drawable.search, background(R.id.search));
		input().setText("example.com");
		assertEquals(R.drawable.go, background(R.id.sweep));
		assertEquals(R.drawable.web_go, background(R.id.search));
		view(R.id.clear).performClick();
		assertEquals("", input().getText().toString());
		assertEquals(View.GONE, view(R.id.clear).getVisibility());
		assertEquals(R.drawable.scan, background(R.id.sweep));

		page("http://example.com/page");
		view(R.id.urlName).performClick();
		assertEquals(View.VISIBLE, view(R.id.editLayout).getVisibility());
		assertEquals("http://example.com/page", input().getText().toString());
	}

	@Test
	public void finishedPagesShowTitleIconsAndHistoryOnce() {
		launch(null);
		page("http://a.com/");
		assertEquals("http://a.com/", ((TextView) view(R.id.urlName)).getText().toString());
		assertEquals(R.drawable.goback, image(R.id.back));
		assertEquals(R.drawable.goforward_off, image(R.id.forward));
		page("http://b.com/");
		// goBack alone runs no client callbacks, so onPageFinished is called by hand to refresh
		// the forward button.
		tab().webView.goBack();
		WebViewClient client = shadowOf(tab().webView).getWebViewClient();
		client.onPageFinished(tab().webView, "http://a.com/");
		assertEquals(R.drawable.goforward, image(R.id.forward));
		// Revisiting a.com adds no second history row, so the two pages give two rows.
		assertEquals(2, new HistoryDao().query("").size());

		assertTrue(client.shouldOverrideUrlLoading(tab().webView, "http://c.com/"));
		assertEquals("http://c.com/", url());

		WebChromeClient chrome = shadowOf(tab().webView).getWebChromeClient();
		ProgressBar progress = view(R.id.webProgressBar);
		chrome.onProgressChanged(tab().webView, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(40, progress.getProgress());
		chrome.onProgressChanged(tab().webView, 100);
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void shareSendsPageUrlOrSharePageForHome() {
		launch(null);
		menu(R.id.share);
		// On the start page the shared text is the server's share page rather than the file URL.
		assertEquals("http://api.browser.example/share.htm", sharedText());
		page("http://a.com/");
		menu(R.id.share);
		assertEquals("http://a.com/", sharedText());
	}

	String sharedText() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void refreshLoadsCurrentUrlAgain() {
		launch(null);
		page("http://a.com/");
		// This load bypasses page(), so no callback reports it; refresh must still load a.com, the
		// last page the callbacks reported.
		tab().webView.loadUrl("http://elsewhere.com/");
		menu(R.id.update);
		assertEquals("http://a.com/", url());
	}
}
