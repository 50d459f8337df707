package com.brivotor.mylittlepony;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application; holds the one Google Analytics tracker that the activities share.
 */
public class MyLittlePony extends Application {

	static String trackingId = "YOUR_ANALYTICS_TRACKING_ID";
	private Tracker mTracker;

	public synchronized Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(trackingId);
		}
		return mTracker;
	}
}
