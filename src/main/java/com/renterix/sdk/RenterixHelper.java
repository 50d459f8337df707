package com.renterix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.brivotor.mylittlepony.JSONFunctions;

import org.json.JSONObject;

/**
 * Shows the GDPR consent sheet when the Renterix check asks for it, and keeps the user's consents
 * and the accepted GDPR version.
 */
public class RenterixHelper {

	static String GDPR_CHECK_URL = "http://sdk.renterix.example/gdpr/check/?appId=";
	private static final String GDPR_USER_SHOW = "GDPR_USER_SHOW";
	private static final String STATISTIC = "Statistic";
	private static final String ADVERTISEMENT = "Advertisement";
	private static final String GDPR_LOCAL_VERSION = "GDPRLocalVersion";

	/**
	 * Loads and saves the check off the main thread; when it is active and its version is not the
	 * accepted one, loads its config and shows the sheet. A failed load shows nothing.
	 */
	public static void gdprViewShow(final FragmentManager fragmentManager, final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String checkJson = JSONFunctions.getJSONfromURL(GDPR_CHECK_URL + context.getPackageName());
					RenterixGDPRView.CheckConfig check = new RenterixGDPRView.CheckConfig().jsonParse(new JSONObject(checkJson));
					check.save((Activity) context);
					if (!check.active || check.version.equals(getPreferences(context).getString(GDPR_LOCAL_VERSION, null))) {
						return;
					}
					final RenterixGDPRView.Config config = new RenterixGDPRView.Config()
							.jsonParse(new JSONObject(JSONFunctions.getJSONfromURL(check.config)));
					if (config.status_code == 200) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								new RenterixGDPRView(config).show(fragmentManager, "RenterixGDPRView");
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static boolean isStatistic(Context context) {
		return getPreferences(context).getBoolean(STATISTIC, true);
	}

	public static void setStatistic(Context context, boolean value) {
		getPreferences(context).edit().putBoolean(STATISTIC, value).commit();
	}

	public static void setAdvertisement(Context context, boolean value) {
		getPreferences(context).edit().putBoolean(ADVERTISEMENT, value).commit();
	}

	public static void setGDPRLocalVersion(Context context, String version) {
		getPreferences(context).edit().putString(GDPR_LOCAL_VERSION, version).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(GDPR_USER_SHOW, Context.MODE_PRIVATE);
	}
}
