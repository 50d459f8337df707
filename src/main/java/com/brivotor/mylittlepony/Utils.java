/*
 * Wraps an activity so grid code can ask for the display width.
 */
package com.brivotor.mylittlepony;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measures for laying out the grids.
 */
public class Utils {

	private Activity act;

	public Utils(Activity act) {
		this.act = act;
	}

	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Raw pixel width of the default display in its current orientation, not
		// density-independent units.
		return metrics.widthPixels;
	}
}
