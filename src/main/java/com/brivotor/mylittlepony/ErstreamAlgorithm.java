/*
 * Builds an expiring signed media URL. CreateSMTicket computes an expiry as a Unix time, takes a
 * path from the URL, MD5-hashes the ticket key, path, expiry and client IP, and appends the
 * URL-safe Base64 digest as "st" and the expiry as "e" through AddQuerryParameter2URL. The fields
 * keep the parsed URL, path and digest of the latest call and are overwritten by each call.
 */
package com.brivotor.mylittlepony;

import android.util.Base64;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.TimeZone;

public class ErstreamAlgorithm {

	protected URL urlobject;
	protected byte[] hashedDataBytes;
	protected String hash, relativeurl;
	

	
	public String CreateSMTicket(String url, String clientip, int second, String ticketkey){
		
		Calendar calendar = Calendar.getInstance();
		Calendar defaultCalendar= Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		
		defaultCalendar.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
		defaultCalendar.set(Calendar.MILLISECOND, 0);

	    int calendarSeconds = (int) (calendar.getTimeInMillis() / 1000);
	    // defaultCalendar is fixed at midnight on 1 January 1970 UTC, so defaultSeconds works out
	    // to 0 and subtracting it leaves calendarSeconds as Unix seconds.
	    int defaultSeconds = (int) (defaultCalendar.getTimeInMillis() / 1000);
	    
	    
	    // The expiry is a Unix time: seconds since 1 January 1970 UTC, plus the validity in
	    // seconds.
	    int seconds = calendarSeconds + second - defaultSeconds;
		
		String timestr = Integer.toString(seconds);
		
		try{
			urlobject = new URL(url);
			
			// Playlist URLs, those containing "m3u8", are signed over the full path with "%20"
			// turned back into spaces, so "/live/a%20b/index.m3u8" becomes "/live/a b/index.m3u8".
			if(urlobject.toString().contains("m3u8")){
				relativeurl = urlobject.getPath().replace("%20", " ");
			}else{
				// Other URLs are signed over their directory only, so "/vod/x/seg1.ts" becomes
				// "/vod/x".
				relativeurl= urlobject.getPath().substring(0, urlobject.getPath().lastIndexOf('/'));				
			}
			
		}catch (MalformedURLException e){
			
			e.printStackTrace();
		}

		// The parts are joined in this order with no separators, and the hash depends on that
		// order.
		String key = ticketkey + relativeurl + timestr + clientip;

		MessageDigest messageDigest = null;
		try{

			messageDigest = MessageDigest.getInstance("MD5");
			
		}catch (NoSuchAlgorithmException e){

			e.printStackTrace();
		}

		hashedDataBytes = messageDigest.digest(key.getBytes(Charset.forName("US-ASCII")));

		hash = Base64.encodeToString(hashedDataBytes, Base64.DEFAULT);
		// Makes the digest URL-safe. The 16 MD5 bytes encode to 24 characters ending in "==", and
		// after padding and the trailing newline from Base64.DEFAULT are stripped, 22 characters
		// remain.
		hash = hash.replace('+', '-').replace('/', '_').replace("=", "").replace("\n", "");

		String returnurl = AddQuerryParameter2URL(url, "st", hash);

		returnurl = AddQuerryParameter2URL(returnurl, "e", timestr);

		return returnurl;

	}

	public String AddQuerryParameter2URL(String url, String parameter, String value){

		String seperator = "?";

		if(url.contains("?")){

			seperator = "&";

		}

		return url + seperator + URLEncoder.encode(parameter) + "=" + URLEncoder.encode(value);

	}


}
