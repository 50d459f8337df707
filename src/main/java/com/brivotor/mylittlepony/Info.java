/*
 * Builds its whole view in code: a padded TextView inside a ScrollView, so long config text can
 * scroll instead of being cut off.
 */
package com.brivotor.mylittlepony;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the config's "info" text from the "allInfo" extra.
 */
public class Info extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> allInfo = getIntent().getStringArrayListExtra("allInfo");
		TextView textView = new TextView(this);
		textView.setPadding(24, 24, 24, 24);
		// SplashScreen fills the list in ConfigsOfApp.configsOnJson order, so the map must give
		// the index of "info" in that same order.
		textView.setText(allInfo.get(ConfigsOfApp.allInfoItemNumbers.get("info")));
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(textView);
		setContentView(scrollView);
	}
}
