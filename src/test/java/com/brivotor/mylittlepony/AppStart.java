/*
 * Launches the app through AppHost and prints the reached activity's view tree, one line per
 * banner, non-empty text or image, indented by depth. It then waits for the GDPR sheet fragment
 * and prints its views the same way.
 */
package com.brivotor.mylittlepony;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the app as its host would and prints what the screen shows.
 * Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Follows the splash to whatever activity it opens; if none is opened, the splash itself
		// comes back.
		Activity activity = AppHost.launch();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity, activity.getWindow().getDecorView(), "");
		final FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
		// RenterixHelper shows the sheet from a background thread via the main looper, so the main
		// looper is run for up to 20 seconds before giving up.
		if (AppHost.waitFor(() -> fragments.findFragmentByTag("RenterixGDPRView") != null)) {
			System.out.println("== GDPR sheet");
			print(activity, fragments.findFragmentByTag("RenterixGDPRView").getView(), "");
		}
	}

	private static void print(Activity activity, View view, String indent) {
		// Checked before TextView so a banner prints one status line, based on whether
		// MainActivity.garvevoView is set.
		if (view instanceof GarvevoBannerView) {
			System.out.println(indent + "banner: " + (((MainActivity) activity).garvevoView != null ? "set up" : "not set up"));
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + "text: " + ((TextView) view).getText());
		} else if (view instanceof ImageView) {
			// Images are named by their background resource, and "(button)" marks ones with a
			// click listener.
			System.out.println(indent + "image: " + name(activity, view.getBackground()) + (view.hasOnClickListeners() ? " (button)" : ""));
		}
		// Children are printed after their parent, one space deeper.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(activity, ((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}

	private static String name(Activity activity, Drawable drawable) {
		// Robolectric records the resource id a drawable was created from; no drawable, or one not
		// from a resource, gives "-".
		int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
		return id > 0 ? activity.getResources().getResourceEntryName(id) : "-";
	}
}
