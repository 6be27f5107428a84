/*
 * Checks favourites and history through the menu: saving the current page as a favourite along
 * with the cases it refuses, the favourites and history popup with its two lists, and that DAO
 * queries close their cursors. Rows are seeded directly through FavoriteDao and HistoryDao as maps
 * of url, title and date, with the URL used as the title.
 */
package com.lorritix.dsbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorritix.dsbrowser.db.FavoriteDao;
import com.lorritix.dsbrowser.db.HistoryDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dalvik.system.CloseGuard;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Favourite this page, favourites and history. */
public class FavouritesTest extends AppTest {

	static HashMap<String, String> entry(String url, String date) {
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("url", url);
		item.put("title", url);
		item.put("date", date);
		return item;
	}

	static List favourites() {
		return new FavoriteDao().query("");
	}

	static String urlOf(ListAdapter adapter, int position) {
		return (String) ((HashMap) adapter.getItem(position)).get("url");
	}

	@Test
	public void collectSavesPageOnceAndRefusesHomeAndOverflow() {
		launch(null);
		menu(R.id.collect);
		// Home gets a refusal toast; the first save of a page succeeds, and a second save is
		// refused as a duplicate.
		assertEquals("主页不用收藏", toast());
		page("http://a.com/");
		menu(R.id.collect);
		assertEquals("收藏成功", toast());
		menu(R.id.collect);
		assertEquals("该收藏已存在", toast());
		assertEquals(1, favourites().size());

		FavoriteDao dao = new FavoriteDao();
		// With a.com plus the 49 seeded rows there are 50 favourites, so the next save is refused
		// and b.com is not stored.
		for (int i = 1; i < 50; i++)
			dao.save(entry("http://f" + i + ".com/", "1"));
		page("http://b.com/");
		menu(R.id.collect);
		assertEquals("您收藏的太多啦！", toast());
		assertEquals(0, dao.query("http://b.com/").size());
	}

	@Test
	public void favouritesAndHistoryListLoadRemoveCollectAndClear() {
		launch(null);
		HistoryDao history = new HistoryDao();
		history.save(entry("http://old.com/", "1000"));
		history.save(entry("http://new.com/", "2000"));
		FavoriteDao favouriteDao = new FavoriteDao();
		favouriteDao.save(entry("http://fav1.com/", "1000"));
		favouriteDao.save(entry("http://fav2.com/", "2000"));

		menu(R.id.collectHistory);
		View panel = popup();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView collectList = panel.findViewById(R.id.collectList), recordList = panel.findViewById(R.id.recordList);
		// Lists are newest first by date: fav2, dated 2000, comes before fav1, dated 1000.
		assertEquals("http://fav2.com/", urlOf(collectList.getAdapter(), 0));
		collectList.getAdapter().getView(0, null, collectList).findViewById(R.id.remove).performClick();
		assertEquals(1, collectList.getAdapter().getCount());
		assertEquals(1, favourites().size());

		panel.findViewById(R.id.recordTab).performClick();
		assertEquals(View.VISIBLE, recordList.getVisibility());
		assertEquals(View.INVISIBLE, collectList.getVisibility());
		assertEquals("http://new.com/", urlOf(recordList.getAdapter(), 0));
		// Position 1 is old.com, the older history row, so collecting it adds it to the
		// favourites.
		recordList.getAdapter().getView(1, null, recordList).findViewById(R.id.collect).performClick();
		assertEquals(1, favouriteDao.query("http://old.com/").size());
		recordList.getAdapter().getView(0, null, recordList).findViewById(R.id.itemBg).performClick();
		assertEquals("http://new.com/", url());

		panel.findViewById(R.id.clearHistory).performClick();
		// Cancel in the confirm dialog leaves both history rows; confirming empties the table and
		// the list.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertEquals(2, history.query("").size());
		panel.findViewById(R.id.clearHistory).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.makeSure).performClick();
		assertEquals(0, history.query("").size());
		assertEquals(0, recordList.getAdapter().getCount());

		panel.findViewById(R.id.collectTab).performClick();
		// Tapping a favourite row loads its URL in the tab and closes the popup.
		collectList.getAdapter().getView(0, null, collectList).findViewById(R.id.itemBg).performClick();
		assertEquals("http://old.com/", url());
		assertFalse(window.isShowing());
	}

	@Test
	public void savesAndListsCloseTheirCursors() {
		// CloseGuard reports objects that are collected without being closed; the reporter keeps
		// the name of the DAO class whose query call allocated the leaked object.
		Set<String> leaks = Collections.synchronizedSet(new TreeSet<String>());
		CloseGuard.Reporter old = CloseGuard.getReporter();
		CloseGuard.setReporter((message, allocation) -> {
			for (StackTraceElement frame : allocation.getStackTrace())
				if (frame.getClassName().endsWith("Dao") && frame.getMethodName().equals("query"))
					leaks.add(frame.getClassName());
		});
		try {
			launch(null);
			for (int i = 0; i < 10; i++) {
				page("http://a" + i + ".com/");
				menu(R.id.collect);
			}
			menu(R.id.collectHistory);
			// Several garbage collection and finalization passes give unclosed cursors the chance
			// to be finalized and reported before the old reporter is restored.
			for (int i = 0; i < 3; i++) {
				System.gc();
				System.runFinalization();
			}
		} finally {
			CloseGuard.setReporter(old);
		}
		assertEquals("[]", leaks.toString());
	}
}
