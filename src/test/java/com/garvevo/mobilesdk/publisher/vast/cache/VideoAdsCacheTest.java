/*
 * Checks VideoAdsCache against Robolectric's package manager, SQLite database and shared
 * preferences. getInstance checks the manifest. The effects of startCaching, stopCache and
 * updateCacheLimit are read back as CacheableConfig rows through VastPersistenceClient. The
 * effects of pause, resume and the Wi-Fi and quota setters are read back from the
 * GarvevoCacheFlags preferences and from MediaStorage. A connectivity broadcast must start
 * VastCachingService only when a network is connected. The static singleton is cleared by
 * reflection before each test, so every test gets an instance built for its own application.
 */
package com.garvevo.mobilesdk.publisher.vast.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.garvevo.mobilesdk.publisher.vast.GarvevoVideoConfiguration;
import com.garvevo.mobilesdk.publisher.vast.cache.persistence.VastDatabase;
import com.garvevo.mobilesdk.publisher.vast.cache.persistence.VastPersistenceClient;
import com.garvevo.mobilesdk.publisher.vast.cache.persistence.columns.CachedAdsMetadata;
import com.garvevo.mobilesdk.publisher.vast.model.VastResponse;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CacheableConfig;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CachedAd;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.SerializedVASTDocument;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoAdsCacheTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The two configurations differ only in alias and subnetwork id, which gives them different
	 * signatures and so separate stored records.
	 */
	private final GarvevoVideoConfiguration video = new GarvevoVideoConfiguration("mylittlepony_video", "ads.garvevo.example", 1418, 2);
	private final GarvevoVideoConfiguration live = new GarvevoVideoConfiguration("mylittlepony_live", "ads.garvevo.example", 1418, 3);

	@Before
	public void forgetTheInstanceOfAnEarlierApplication() throws Exception {
		// Depends on the private static field being named instance; if it is renamed,
		// getDeclaredField throws NoSuchFieldException before any test runs.
		Field instance = VideoAdsCache.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private CacheableConfig stored(GarvevoVideoConfiguration config) throws Exception {
		// Uses a new VastPersistenceClient and looks the record up by signature, so the assertions
		// see what reached the database rather than state held inside the cache.
		return new VastPersistenceClient(app).getVideoAdConfigurationDAO().getConfigurationBySignature(config.getConfigurationSignature());
	}

	private void assertServiceStarted() {
		// getNextStartedService removes the start it returns, so each expected start needs its own
		// call, and null means nothing further was started.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(VastCachingService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void getInstanceNeedsTheServiceButNoStoragePermissionsSinceKitKat() throws Exception {
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// The package requests only INTERNET, yet the first getInstance succeeds; removing the
		// declared services afterwards makes getInstance throw the manifest message.
		info.requestedPermissions = new String[]{"android.permission.INTERNET"};
		VideoAdsCache.getInstance(app);
		info.services = null;
		expectFailure("Caching service not declared in Manifest. Please read the documentation.");
	}

	private void expectFailure(String message) {
		try {
			VideoAdsCache.getInstance(app);
			// fail() throws an AssertionError, which is not an Exception, so it escapes the catch
			// and fails the test whenever getInstance returns normally.
			fail();
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void startUpdateAndStopKeepOneRecordPerConfiguration() throws Exception {
		VideoAdsCache cache = VideoAdsCache.getInstance(app);
		// Starting with a limit of 3 must start the service and store an active record with that
		// limit.
		cache.startCaching(video, 3);
		assertServiceStarted();
		assertTrue(stored(video).isCachingActive());
		assertEquals(3, stored(video).getMaxNumberOfCachedAds());

		cache.startCaching(live, 2);
		// Stopping keeps the record but marks it inactive; starting again with 5 makes it active
		// again and replaces the limit.
		cache.stopCache(video);
		assertFalse(stored(video).isCachingActive());
		cache.startCaching(video, 5);
		assertTrue(stored(video).isCachingActive());
		// A limit update changes only the named configuration, so video keeps its limit of 5.
		cache.updateCacheLimit(live, 4);
		assertEquals(4, stored(live).getMaxNumberOfCachedAds());
		assertEquals(5, stored(video).getMaxNumberOfCachedAds());

		// Two records, not one per call, because calls for the same signature update the existing
		// record. The list is expected in the order the configurations were first started, so live
		// is at index 1.
		assertEquals(2, cache.getRegisteredConfigurations().size());
		assertEquals(live.getConfigurationSignature(), cache.getRegisteredConfigurations().get(1).getConfigurationSignature());
	}

	@Test
	public void flagsQuotaAndCountAreKept() throws Exception {
		VideoAdsCache cache = VideoAdsCache.getInstance(app);
		SharedPreferences flags = app.getSharedPreferences("GarvevoCacheFlags", Context.MODE_PRIVATE);
		cache.pause();
		// The default of true passed to getBoolean makes this assertion fail unless pause really
		// wrote false.
		assertFalse(flags.getBoolean("CachingEnabled", true));
		assertNull(shadowOf(app).getNextStartedService());
		cache.resume();
		assertTrue(flags.getBoolean("CachingEnabled", false));
		assertServiceStarted();
		cache.cacheOnlyOnWiFi(true);
		assertTrue(flags.getBoolean("WifiOnly", false));
		// The quota is read back from MediaStorage's static getter, with no tolerance.
		cache.setFreeSpaceQuota(0.25);
		assertEquals(0.25, MediaStorage.getFreeSpaceQuota(), 0);

		byte[] ad = new SerializedVASTDocument(new CachedAd(new VastResponse())).getByteContent();
		// Three rows go straight into the cached ads table, two for video and one for live, so a
		// count that filters by signature must give 2 for video.
		for (GarvevoVideoConfiguration config : new GarvevoVideoConfiguration[]{video, video, live}) {
			ContentValues row = new ContentValues();
			row.put(CachedAdsMetadata.CONFIGURATION_SIGNATURE, config.getConfigurationSignature());
			row.put(CachedAdsMetadata.SERIALIZED_DOCUMENT, ad);
			row.put(CachedAdsMetadata.ADD_DATE, System.currentTimeMillis());
			new VastDatabase(app).getWritableDatabase().insert(CachedAdsMetadata.TABLE_NAME, null, row);
		}
		assertEquals(2, cache.getNumberOfCachedAds(video));
	}

	@Test
	public void reconnectingStartsTheService() throws Exception {
		VideoAdsCache.getInstance(app);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// While offline, the broadcast must start nothing; the main looper is idled so the
		// registered receiver runs before the check.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		// A connected Wi-Fi network makes the same broadcast start the caching service.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertServiceStarted();
	}
}
