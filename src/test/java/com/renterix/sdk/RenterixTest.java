/*
 * Tests the consent sheet and event sending. Launching the app shows a RenterixGDPRView fragment
 * with the served title, text and two checkbox labels. OK stores the choices in the GDPR_USER_SHOW
 * preferences, and the sheet then stays away on the next launch. The settings row toggles a hidden
 * panel, and the policy link opens a WebView. Events are counted as log entries under the Answers
 * tag, because Answers.logCustom writes each event there.
 */
package com.renterix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivotor.mylittlepony.AppHost;
import com.brivotor.mylittlepony.R;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RenterixTest {

	private static RenterixGDPRView sheet(Activity main) throws Exception {
		FragmentActivity activity = (FragmentActivity) main;
		// The result of waitFor is not checked here, so if the sheet never appears the lookup
		// below returns null.
		AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("RenterixGDPRView") != null);
		return (RenterixGDPRView) activity.getSupportFragmentManager().findFragmentByTag("RenterixGDPRView");
	}

	private static String text(View sheet, int id) {
		return ((TextView) sheet.findViewById(id)).getText().toString();
	}

	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("GDPR_USER_SHOW", Context.MODE_PRIVATE);
	}

	@Test
	public void sheetShowsServedConsentsAndOkSavesThem() throws Exception {
		Activity main = AppHost.launch();
		sheet(main);
		// The system recreates the sheet when the screen turns.
		main.recreate();
		AppHost.idle();
		// recreate() yields a new activity instance. The shadow's controller field is read by
		// reflection to reach it, and the sheet is looked up again there so the checks run on the
		// restored fragment.
		ActivityController<?> recreated = ReflectionHelpers.getField(shadowOf(main), "controller");
		View sheet = sheet(recreated.get()).getView();
		assertEquals("Kişisel Verileriniz", text(sheet, R.id.textViewGDPRTitle));
		assertEquals("Uygulamayı geliştirmek için istatistik ve reklam verilerini kullanıyoruz.", text(sheet, R.id.textViewGDPRText));
		assertEquals("İstatistik", text(sheet, R.id.checkBoxGdpr1));
		assertEquals("Reklam", text(sheet, R.id.checkBoxGdpr2));

		((CheckBox) sheet.findViewById(R.id.checkBoxGdpr1)).setChecked(false);
		// Pressing OK with the first box unchecked must save statistics as off and advertising as
		// on.
		sheet.findViewById(R.id.buttonGdprOk).performClick();

		assertFalse(RenterixHelper.isStatistic(RuntimeEnvironment.getApplication()));
		assertTrue(preferences().getBoolean("Advertisement", false));
		// The served version is stored as a string.
		assertEquals("2", preferences().getString("GDPRLocalVersion", null));
		Activity next = AppHost.launch();
		// The new launch is idled ten times to give any delayed sheet check a chance to run; the
		// sheet must still be absent afterwards.
		for (int i = 0; i < 10; i++) {
			AppHost.idle();
		}
		assertNull(((FragmentActivity) next).getSupportFragmentManager().findFragmentByTag("RenterixGDPRView"));
	}

	@Test
	public void settingsRowTogglesAndPolicyLinkOpensThePolicy() throws Exception {
		Activity main = AppHost.launch();
		View sheet = sheet(main).getView();
		View settings = sheet.findViewById(R.id.linearLayoutSettingView);
		assertEquals(View.GONE, settings.getVisibility());
		// Each click on the settings row flips the panel between GONE and VISIBLE.
		sheet.findViewById(R.id.linearLayoutSetting).performClick();
		assertEquals(View.VISIBLE, settings.getVisibility());
		sheet.findViewById(R.id.linearLayoutSetting).performClick();
		assertEquals(View.GONE, settings.getVisibility());

		assertEquals("Veri Politikası", text(sheet, R.id.textViewGDPRUrl));
		sheet.findViewById(R.id.textViewGDPRUrl).performClick();
		// The policy link must start VeriPolitikasiActivity, whose WebView loads the policy URL.
		Activity policy = AppHost.follow(main);
		assertTrue(policy instanceof VeriPolitikasiActivity);
		WebView web = (WebView) ((android.view.ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://sdk.renterix.example/gdpr/policy/", shadowOf(web).getLastLoadedUrl());
	}

	private static int answersEvents() {
		return ShadowLog.getLogsForTag("Answers").size();
	}

	@Test
	public void eventsGoToAnswersUnlessStatisticsConsentIsOff() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("screen", "Gallery");
		// A null value is put in on purpose, to test how a missing value is replaced.
		params.put("album", null);

		RenterixAnalitik.sendEventName(context, "open", params, true);
		// sendEventName writes VALUE_NONE back into the caller's own map, so the map changes as
		// well as the logged event.
		assertEquals(RenterixParameter.VALUE_NONE, params.get("album"));
		assertEquals(1, answersEvents());
		assertTrue(ShadowLog.getLogsForTag("Answers").get(0).msg.contains("album=" + RenterixParameter.VALUE_NONE));

		// org.json accepts the unquoted keys and values in this text. The parsed config is saved
		// against a launched activity before statistics are switched off.
		new RenterixGDPRView.CheckConfig().jsonParse(new JSONObject("{active: true, url: u, title: t, version: '2', config: c}"))
				.save(AppHost.launch());
		RenterixHelper.setStatistic(context, false);
		RenterixAnalitik.sendEventName(context, "open", params, false);
		// Still one entry, so no event was logged while statistics were off.
		assertEquals(1, answersEvents());
	}
}
