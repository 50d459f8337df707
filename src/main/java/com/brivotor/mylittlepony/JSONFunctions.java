/*
 * Fetches a URL over HttpURLConnection and collects the whole response body into a string;
 * readBody is shared with JSONParser.
 */
package com.brivotor.mylittlepony;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the body that a URL serves as a String; a failed load gives "", which no JSON parser
 * accepts.
 */
public class JSONFunctions {

	/**
	 * Any IOException, including an HTTP error status, is printed and turned into "", so callers
	 * must be ready for a parse failure.
	 */
	public static String getJSONfromURL(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			return readBody(connection);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// The connection is released whether the read succeeded or threw.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	static String readBody(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			// Bytes are always decoded as UTF-8, whatever charset the server declares.
			return body.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
