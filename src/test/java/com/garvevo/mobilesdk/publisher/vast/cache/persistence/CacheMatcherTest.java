/*
 * Tests CacheMatcher and SerializedVASTDocument against a real VastDatabase in Robolectric's
 * SQLite. The first test stores a file row and builds an ad whose in-line creatives are a
 * companion set followed by a linear. It checks that matchAdToCache replaces the linear with its
 * cached wrapper, points every media file at the stored path and wraps icons and companions
 * position by position. The second test turns a CachedAd into bytes and back, and checks that the
 * version, the errors and the linear's media URI come through unchanged.
 */
package com.garvevo.mobilesdk.publisher.vast.cache.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;

import com.garvevo.mobilesdk.publisher.vast.cache.persistence.columns.FilesMetadata;
import com.garvevo.mobilesdk.publisher.vast.model.Ad;
import com.garvevo.mobilesdk.publisher.vast.model.InLine;
import com.garvevo.mobilesdk.publisher.vast.model.VastResponse;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CachedAd;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CachedCompanion;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CachedIcon;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CachedLinear;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.SerializedVASTDocument;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.Companion;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.CompanionAds;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.Icon;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.Linear;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.MediaFile;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheMatcherTest {

	/**
	 * A new database helper is made for each test instance.
	 */
	private final VastDatabase database = new VastDatabase(RuntimeEnvironment.getApplication());

	/**
	 * The order is relied on: tests read the companion set at index 0 and the linear at index 1.
	 */
	private static Ad ad(CompanionAds companionAds, Linear linear) {
		InLine inLine = new InLine();
		inLine.getCreatives().add(companionAds);
		inLine.getCreatives().add(linear);
		return new Ad(inLine);
	}

	@Test
	public void matchAdToCachePutsTheCachedFileAndWrappersInPlace() throws Exception {
		ContentValues file = new ContentValues();
		file.put(FilesMetadata.PATH_TO_FILE, "/cache/ad1.mp4");
		// The id of the inserted row is what CachedLinear carries, and the matcher uses it to look
		// up the path through FileDAO.
		long fileId = database.getWritableDatabase().insert(FilesMetadata.TABLE_NAME, null, file);
		Linear linear = new Linear();
		// Two media files with different URLs must both end up pointing at the one cached path.
		linear.getMediaFiles().addAll(Arrays.asList(new MediaFile("http://a/360.mp4"), new MediaFile("http://a/720.mp4")));
		linear.getIcons().addAll(Arrays.asList(new Icon(), new Icon()));
		// Taken before matching; a later check expects the second of these icons inside the second
		// CachedIcon.
		List<Icon> originalIcons = linear.getIcons();
		CompanionAds companionAds = new CompanionAds();
		companionAds.getCompanions().addAll(Arrays.asList(new Companion(), new Companion()));
		Ad ad = ad(companionAds, linear);
		CachedLinear cachedLinear = new CachedLinear(fileId);
		List<CachedIcon> cachedIcons = Arrays.asList(new CachedIcon(), new CachedIcon());
		List<CachedCompanion> cachedCompanions = Arrays.asList(new CachedCompanion(), new CachedCompanion());

		new CacheMatcher(new FileDAO(database)).matchAdToCache(ad, cachedLinear, cachedCompanions, cachedIcons);

		// The companion set itself stays at index 0, while the linear at index 1 is replaced by
		// the CachedLinear object.
		assertSame(companionAds, ad.getInLine().getCreatives().get(0));
		assertSame(cachedLinear, ad.getInLine().getCreatives().get(1));
		for (MediaFile mediaFile : linear.getMediaFiles()) {
			assertEquals("/cache/ad1.mp4", mediaFile.getUri());
		}
		// The linear's icon list must now equal the list of cached wrappers, in the same order.
		assertEquals(cachedIcons, linear.getIcons());
		assertSame(originalIcons.get(1), cachedIcons.get(1).getIcon());
		// Each companion is wrapped by the CachedCompanion at the same position.
		assertSame(companionAds.getCompanions().get(1), cachedCompanions.get(1).getCompanion());
	}

	@Test
	public void serializedDocumentRoundTripsACachedAd() throws Exception {
		Linear linear = new Linear();
		linear.getMediaFiles().add(new MediaFile("http://a/720.mp4"));
		VastResponse response = new VastResponse();
		response.setVersion("3.0");
		response.setAds(Collections.singletonList(ad(new CompanionAds(), linear)));
		// A version and an error list are set so the round trip covers fields beyond the ads
		// themselves.
		response.setErrors(Collections.singletonList("http://a/error"));
		CachedAd cachedAd = new CachedAd(response);

		byte[] bytes = new SerializedVASTDocument(cachedAd).getByteContent();
		// The object is rebuilt from the bytes alone; the cast assumes the stored object is a
		// CachedAd.
		CachedAd back = (CachedAd) new SerializedVASTDocument(bytes).getDeserializedContent();

		assertEquals("3.0", back.getVersion());
		assertEquals(response.getErrors(), back.getErrors());
		// Index 1, because ad() puts the companion set first.
		Linear backLinear = (Linear) back.getAds().get(0).getInLine().getCreatives().get(1);
		assertEquals("http://a/720.mp4", backLinear.getMediaFiles().get(0).getUri());
	}
}
