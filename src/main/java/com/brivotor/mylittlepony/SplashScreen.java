/*
 * Checks connectivity, then fetches the config on a background AsyncTask and reads each name in
 * ConfigsOfApp.configsOnJson into a list in that order. On the main thread it stores the list and
 * a tablet flag in ConfigsOfApp, starts MainActivity with both as extras, and finishes. Any
 * failure shows the connection dialog instead.
 */
package com.brivotor.mylittlepony;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Launcher: loads the app's config JSON into ConfigsOfApp.allInfo, in configsOnJson order, then
 * opens the main menu. Without a connection it shows the retry/close dialog.
 */
public class SplashScreen extends Activity {

	static String url_key = "YOUR_STREAM_TICKET_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ConnectionControl.isConnectionAvailable(getApplicationContext())) {
			new GetConfig().execute();
		} else {
			ConnectionControl.alertDialog(this);
		}
	}

	/**
	 * doInBackground runs off the main thread for the network call; onPostExecute runs on the main
	 * thread, where views and activities may be touched.
	 */
	private class GetConfig extends AsyncTask<Void, Void, ArrayList<String>> {
		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			try {
				JSONObject json = GetJSONObject.getJSONObject(ConfigsOfApp.url_config);
				ArrayList<String> allInfo = new ArrayList<String>();
				for (String name : ConfigsOfApp.configsOnJson) {
					// getString throws when a name is missing, so one absent key fails the whole
					// load.
					allInfo.add(json.getString(name));
				}
				return allInfo;
			} catch (Exception e) {
				e.printStackTrace();
				// Null is the failure signal that onPostExecute checks for.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<String> allInfo) {
			if (allInfo == null) {
				ConnectionControl.alertDialog(SplashScreen.this);
				return;
			}
			ConfigsOfApp.allInfo = allInfo;
			ConfigsOfApp.isTablet = (getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
			Intent i = new Intent(SplashScreen.this, MainActivity.class);
			i.putExtra("tabletMi", ConfigsOfApp.isTablet);
			i.putStringArrayListExtra("allInfo", allInfo);
			startActivity(i);
			// Finishing keeps the back button from returning to the splash.
			finish();
		}
	}
}
