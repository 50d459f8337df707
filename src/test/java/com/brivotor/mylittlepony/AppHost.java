package com.brivotor.mylittlepony;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ContentStubServer;

/**
 * The host's part for the start command and the tests: the stub server as the HTTP proxy, the
 * launcher activity, and each activity that an activity starts.
 */
public class AppHost {

	private static HttpServer server;

	public static synchronized void startServer() throws Exception {
		if (server == null) {
			server = ContentStubServer.start(0);
		}
		ContentStubServer.useAsProxy(server);
		// A device has a Downloads folder, where Gallery saves.
		new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdirs();
	}

	/** Launches the manifest's launcher activity and follows it to the activity it opens. */
	public static Activity launch() throws Exception {
		startServer();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = start(launcher);
		Activity next = follow(splash);
		return next != null ? next : splash;
	}

	/** Waits for the activity to start another and starts that one, or returns null. */
	public static Activity follow(Activity from) throws Exception {
		if (!waitFor(() -> shadowOf(from).peekNextStartedActivity() != null)) {
			return null;
		}
		return start(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Runs the main looper until the condition holds or 20 seconds pass. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	/** Lets background work started from the main thread finish. */
	public static void idle() throws Exception {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
