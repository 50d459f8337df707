/*
 * Drives the app through AppHost and the stub server. It checks that the config list reaches
 * ConfigsOfApp and the main menu intent, and that menu labels, click listeners and the banner are
 * set up. It also checks what happens when position 12 is changed and when no network is active.
 */
package com.brivotor.mylittlepony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void startLoadsConfigAndShowsMainMenu() throws Exception {
		Activity main = AppHost.launch();

		assertTrue(main instanceof MainActivity);
		// One value per config name, in configsOnJson order.
		assertEquals(ConfigsOfApp.configsOnJson.length, ConfigsOfApp.allInfo.size());
		// Positions 1, 6 and 29 hold known values from the stub server's config.
		assertEquals("1.3", ConfigsOfApp.allInfo.get(1));
		assertEquals("com.example.ponygame", ConfigsOfApp.allInfo.get(6));
		assertEquals("m3u8", ConfigsOfApp.allInfo.get(29));
		assertEquals(ConfigsOfApp.allInfo, main.getIntent().getStringArrayListExtra("allInfo"));
		List<String> labels = new ArrayList<String>();
		collectTexts(main.findViewById(R.id.layoutlinsol), labels);
		collectTexts(main.findViewById(R.id.layoutlinsag), labels);
		// Left column labels come first, then the right; together they must equal butonName in
		// order.
		assertEquals(java.util.Arrays.asList(ConfigsOfApp.butonName), labels);
		// Menu items get ids 0 to 5 and 7, and each must react to clicks.
		for (int id = 0; id < 6; id++) {
			assertTrue(main.findViewById(id).hasOnClickListeners());
		}
		assertTrue(main.findViewById(7).hasOnClickListeners());
		assertNotNull(((MainActivity) main).garvevoView);
		assertEquals("com.example.ponygame", ConfigsOfApp.gamePackageName);
	}

	@Test
	public void statusOtherThanYesLeavesBannerAlone() throws Exception {
		AppHost.launch();
		ArrayList<String> allInfo = new ArrayList<String>(ConfigsOfApp.allInfo);
		// Changes position 12 in both ConfigsOfApp and the extras, so MainActivity sees the same
		// value either way.
		allInfo.set(12, "yes");
		ConfigsOfApp.allInfo = allInfo;
		// Same extras that SplashScreen sends.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("tabletMi", false).putStringArrayListExtra("allInfo", allInfo);

		MainActivity main = (MainActivity) AppHost.start(intent);

		assertFalse(main.hasAdvertisement);
		assertNull(main.garvevoView);
	}

	@Test
	public void offlineStartShowsRetryDialog() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ConnectionControl is expected to report no connection, so no
		// config fetch starts.
		shadowOf(cm).setActiveNetworkInfo(null);

		AppHost.startServer();
		Activity splash = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));

		// Nothing is opened; only the retry dialog appears.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertEquals("İNTERNET BAĞLANTISI YOK!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/**
	 * Depth-first, so labels come in layout order; unlike AppStart, empty TextViews are collected
	 * too.
	 */
	static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
