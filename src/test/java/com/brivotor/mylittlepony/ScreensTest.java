/*
 * Drives the app's screens under Robolectric. Each test launches the main activity through
 * AppHost, clicks a view, follows the activity that click starts and checks what that screen
 * shows: grid cells built from loaded content, the URI handed to a VideoView, images the gallery
 * writes to the downloads folder, the page a WebView loaded, or the dialog shown while offline.
 * Screens are reached only by chaining taps from the launched main activity, except in the offline
 * test, which starts two screens directly from intents.
 */
package com.brivotor.mylittlepony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Main activity of the current test, replaced before every test and the usual starting point
	 * for tap().
	 */
	private Activity main;

	@Before
	public void launch() throws Exception {
		// ConfigsOfApp.adapterContent is static and so outlives a single test; it is reset before
		// the launch so a value an earlier test left there does not carry over.
		ConfigsOfApp.adapterContent = null;
		main = AppHost.launch();
	}

	/**
	 * Clicks a view and returns the activity AppHost.follow gives for the screen the click came
	 * from, so tests can chain taps from one screen to the next.
	 */
	private Activity tap(Activity activity, View view) throws Exception {
		view.performClick();
		return AppHost.follow(activity);
	}

	/**
	 * The grid's adapter is set some time after the screen opens, so reading it straight after the
	 * tap could give null; the assertTrue fails the test if AppHost.waitFor reports that no
	 * adapter ever arrived.
	 */
	private GridView loadedGrid(Activity content) throws Exception {
		final GridView grid = (GridView) content.findViewById(R.id.grid_view);
		assertTrue(AppHost.waitFor(() -> grid.getAdapter() != null));
		return grid;
	}

	/**
	 * Builds a cell with no recycled view, so its text and image come only from the item at that
	 * position.
	 */
	private View cell(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	@Test
	public void episodesAndSongsListTheirTeasersAndOpenVideo() throws Exception {
		// The view with id 0 on the main screen opens a grid that is expected to hold two items.
		Activity episodes = tap(main, main.findViewById(0));
		GridView grid = loadedGrid(episodes);
		assertEquals(2, grid.getAdapter().getCount());
		View first = cell(grid, 0);
		assertEquals("Bölüm 1: Dostluk Büyüdür", text(first, R.id.grid_text));
		assertEquals("Twilight Sparkle Ponyville'e gelir.", text(first, R.id.grid_text1));
		ImageView thumbnail = (ImageView) first.findViewById(R.id.grid_image);
		// A BitmapDrawable that holds a bitmap shows that an image was actually decoded and set on
		// the thumbnail.
		assertNotNull(((android.graphics.drawable.BitmapDrawable) thumbnail.getDrawable()).getBitmap());

		// Tapping the thumbnail opens the video screen, whose VideoView must have been given the
		// first item's URL.
		Activity video = tap(episodes, thumbnail);
		assertEquals("http://video.content.example/pony/1.mp4", shadowOf(findVideo(video)).getVideoURIString());

		// The view with id 1 on the grid screen finishes that screen; the test checks this before
		// going back to the main screen and opening the view with id 3.
		episodes.findViewById(1).performClick();
		assertTrue(episodes.isFinishing());
		Activity songs = tap(main, main.findViewById(3));
		grid = loadedGrid(songs);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Şarkı: Gökkuşağı", text(cell(grid, 0), R.id.grid_text));
	}

	/**
	 * Assumes the video screen sets its VideoView directly as the content view, so the VideoView
	 * is the first child of android.R.id.content; any other layout makes this cast throw.
	 */
	private static VideoView findVideo(Activity video) {
		return (VideoView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void albumOpensGalleryThatSavesThePageShown() throws Exception {
		Activity albums = tap(main, main.findViewById(1));
		GridView grid = loadedGrid(albums);
		assertEquals(2, grid.getAdapter().getCount());
		// Album cells are expected to leave the second text line empty.
		assertEquals("", text(cell(grid, 0), R.id.grid_text1));

		Activity gallery = tap(albums, cell(grid, 0).findViewById(R.id.grid_image));
		final ViewPager pager = (ViewPager) gallery.findViewById(R.id.viewpager);
		// The pager's adapter also arrives late, so the test waits for it before counting pages.
		assertTrue(AppHost.waitFor(() -> pager.getAdapter() != null));
		assertEquals(2, pager.getAdapter().getCount());

		// Each save writes the page shown at that moment, and the decoded widths tell the pages
		// apart: page 0 gives 200 pixels, and page 1, after setCurrentItem(1), gives 240.
		assertEquals(200, saveShownPage(gallery).getWidth());
		pager.setCurrentItem(1);
		assertEquals(240, saveShownPage(gallery).getWidth());

		// Emptying and then deleting the downloads folder makes the next save fail, and the test
		// expects the gallery to report that failure as a toast.
		emptyDownloads().delete();
		confirmSave(gallery);
		assertEquals("Resim Kaydedilmedi!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Deletes the files directly inside the external downloads folder and returns that folder;
	 * listFiles gives null when the folder is missing, so the folder must exist whenever this is
	 * called.
	 */
	private static File emptyDownloads() {
		File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
		for (File old : downloads.listFiles()) {
			old.delete();
		}
		return downloads;
	}

	/**
	 * The negative button of the latest dialog is the one that goes on with the save here; the
	 * idle lets the write and any toast finish before the caller checks.
	 */
	private static void confirmSave(Activity gallery) throws Exception {
		gallery.findViewById(R.id.save_image).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
	}

	/**
	 * Empties the downloads folder first, so exactly one file can be there after the save. That
	 * file must end in .jpg, and it is decoded back so the caller can compare its size.
	 */
	private Bitmap saveShownPage(Activity gallery) throws Exception {
		File downloads = emptyDownloads();
		confirmSave(gallery);
		File[] saved = downloads.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		return BitmapFactory.decodeFile(saved[0].getPath());
	}

	@Test
	public void liveStreamPlaysTheSignedConfigUrl() throws Exception {
		Activity video = tap(main, main.findViewById(4));
		// The view with id 4 opens the video screen with the "Live" type in its intent extras.
		assertEquals("Live", video.getIntent().getStringExtra("videoType"));
		Uri played = Uri.parse(shadowOf(findVideo(video)).getVideoURIString());
		assertEquals("/pony/live/playlist.m3u8", played.getPath());
		long expiry = Long.parseLong(played.getQueryParameter("e"));
		// The expiry must equal the current time in seconds plus the ticket validity, within 5
		// seconds. For example, if the current time were 1,000,000,000,000 ms and
		// ticketValiditySeconds were 3600, any value of e from 1,000,003,595 to 1,000,003,605
		// would pass.
		long expected = System.currentTimeMillis() / 1000 + Video.ticketValiditySeconds;
		assertTrue(Math.abs(expiry - expected) <= 5);
		// Only the length of the st parameter is checked, not its value.
		assertEquals(22, played.getQueryParameter("st").length());
	}

	@Test
	public void gameOpensTheStorePage() throws Exception {
		// Robolectric records the ACTION_VIEW intent for the market URI without resolving it, so
		// the test checks only the recorded action and data.
		main.findViewById(2).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.ponygame", store.getDataString());
	}

	@Test
	public void ponyWorldAndInfoShowTheConfigsPages() throws Exception {
		Activity internet = tap(main, main.findViewById(5));
		// The WebView is expected to be the content view itself, so it is the first child of
		// android.R.id.content.
		WebView web = (WebView) ((ViewGroup) internet.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://ponyworld.content.example/", shadowOf(web).getLastLoadedUrl());

		Activity info = tap(main, main.findViewById(7));
		ScrollView scroll = (ScrollView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
		// Only the opening of the info text is compared, so the rest of the text can change
		// without breaking the test.
		assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().startsWith("My Little Pony: bölümler"));
	}

	@Test
	public void offlineContentAndGalleryShowTheRetryDialog() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, both screens should show the dialog instead of loading content.
		shadowOf(cm).setActiveNetworkInfo(null);
		List<Intent> screens = new ArrayList<Intent>();
		// Both screens are started directly from intents that carry only the extras listed here,
		// without going through the main screen.
		screens.add(new Intent(main, Content.class).putExtra("link", ConfigsOfApp.url_bolumler).putExtra("contentType", "video"));
		screens.add(new Intent(main, Gallery.class).putExtra("galleryLink", ConfigsOfApp.url_galeri));
		for (Intent screen : screens) {
			// Reset on every pass, so getLatestAlertDialog returns this screen's dialog and not
			// the one the previous screen left behind.
			ShadowAlertDialog.reset();
			AppHost.start(screen);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("İNTERNET BAĞLANTISI YOK!", shadowOf(dialog).getTitle().toString());
		}
	}
}
