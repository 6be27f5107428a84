package com.lorritix.dsbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.lorritix.dsbrowser.app.DeviceInfo;
import com.lorritix.dsbrowser.db.AppPrefs;
import com.lorritix.dsbrowser.db.DbManager;
import com.lorritix.dsbrowser.fragment.MainFragment;
import com.lorritix.dsbrowser.popup.CollectHistoryPopup;
import com.lorritix.dsbrowser.popup.MoreFunctionPopup;
import com.lorritix.dsbrowser.popup.WebTabPopup;
import com.lorritix.dsbrowser.stub.ApiServer;
import com.lorritix.dsbrowser.util.FragmentNavigator;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Shared set-up: the API stand-in, fresh app singletons, and the launch of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static ApiServer server;
	MainActivity activity;

	@Before
	public void resetApp() throws Exception {
		if (server == null)
			server = new ApiServer(0, "1.0", null, null);
		server.latestVersion = "1.0";
		server.updateText = null;
		System.setProperty("dsbrowser.api", server.base());
		// the requests answer before execute() returns; their results still go through the looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		reset(AppPrefs.class, DeviceInfo.class, DbManager.class);
	}

	static void reset(Class<?>... classes) {
		for (Class<?> type : classes)
			ReflectionHelpers.setStaticField(type, "instance", null);
	}

	/** Starts the app as the launcher (intent null) or a VIEW intent does; singletons of the UI start anew. */
	MainActivity launch(Intent intent) {
		reset(FragmentNavigator.class, MoreFunctionPopup.class, WebTabPopup.class, CollectHistoryPopup.class);
		FragmentNavigator.fragments.clear();
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	MainFragment tab() {
		return FragmentNavigator.getInstance(activity).getCurrent();
	}

	<T extends View> T view(int id) {
		return tab().getView().findViewById(id);
	}

	String url() {
		return tab().webView.getUrl();
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Opens the menu and presses one of its buttons. */
	void menu(int id) {
		view(R.id.more).performClick();
		popup().findViewById(id).performClick();
		idle();
	}

	/** Loads a page as the WebView would: into its history (after the page it shows), started, then finished. */
	void page(String url) {
		WebView webView = tab().webView;
		if (webView.copyBackForwardList().getSize() == 0)
			shadowOf(webView).pushEntryToHistory(webView.getUrl());
		webView.loadUrl(url);
		shadowOf(webView).pushEntryToHistory(url);
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static ShadowDownloadManager downloads() {
		return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
	}

	/** The URL of the index-th request on the DownloadManager. */
	static String downloaded(int index) {
		return shadowOf(downloads().getRequest(index)).getUri().toString();
	}

	/** Runs the action and tells whether it ended the app through System.exit. */
	static boolean exits(Runnable action) {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			action.run();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			System.setSecurityManager(old);
		}
	}
}
