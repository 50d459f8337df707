/*
 * Checks ErstreamAlgorithm's stream ticket: "e" must be now plus the validity, "st" the URL-safe,
 * unpadded Base64 MD5 of key, signed path, expiry and client address, and existing query
 * parameters must remain.
 */
package com.brivotor.mylittlepony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErstreamAlgorithmTest {

	private static String digest(String key) throws Exception {
		// The expected signature is computed independently here to match what the code emits.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.US_ASCII));
		return Base64.getUrlEncoder().withoutPadding().encodeToString(md5);
	}

	@Test
	public void ticketSignsPathExpiryAndClientWithTheKey() throws Exception {
		ErstreamAlgorithm algorithm = new ErstreamAlgorithm();
		long now = System.currentTimeMillis() / 1000;

		Uri playlist = Uri.parse(algorithm.CreateSMTicket("http://live.example/a%20b/list.m3u8", "10.1.2.3", 300, "secret"));
		String expiry = playlist.getQueryParameter("e");
		// Two seconds of slack allow the clock to tick between the call and the assertion.
		assertTrue(Math.abs(Long.parseLong(expiry) - (now + 300)) <= 2);
		// The signed path is the decoded one, so "%20" takes part as a space.
		assertEquals(digest("secret/a b/list.m3u8" + expiry + "10.1.2.3"), playlist.getQueryParameter("st"));

		// For this .ts segment the signed path is the directory "/a/b" without the file name, and
		// "x=1" must survive.
		Uri segment = Uri.parse(algorithm.CreateSMTicket("http://live.example/a/b/c.ts?x=1", "10.1.2.3", 60, "secret"));
		assertEquals("1", segment.getQueryParameter("x"));
		assertEquals(digest("secret/a/b" + segment.getQueryParameter("e") + "10.1.2.3"), segment.getQueryParameter("st"));
	}

	@Test
	public void addQueryParameterPicksTheSeparatorAndEncodes() {
		ErstreamAlgorithm algorithm = new ErstreamAlgorithm();
		// "+" must be percent-encoded as %2B, or a server could read it as a space.
		assertEquals("http://a/b?st=x%2By", algorithm.AddQuerryParameter2URL("http://a/b", "st", "x+y"));
		// When a query already exists, "&" joins the new parameter instead of "?".
		assertEquals("http://a/b?c=1&e=2", algorithm.AddQuerryParameter2URL("http://a/b?c=1", "e", "2"));
	}
}
