/*
 * Offers two ways to fetch and parse a JSON object. Unlike JSONFunctions, both let IOException and
 * JSONException reach the caller.
 */
package com.brivotor.mylittlepony;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the JSON object that a URL serves, with HttpURLConnection or with Apache HttpClient.
 */
public class JSONParser {

	public JSONObject getJSONHttpURLConnection(String url) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Reuses JSONFunctions.readBody, so the body is read as UTF-8 and the stream is closed
			// before the connection is dropped.
			return new JSONObject(JSONFunctions.readBody(connection));
		} finally {
			connection.disconnect();
		}
	}

	@SuppressWarnings("deprecation")
	public JSONObject getJSONHttpClient(String url) throws IOException, JSONException {
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
		// EntityUtils uses UTF-8 only when the response entity names no charset of its own.
		return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
	}
}
