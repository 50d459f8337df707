/*
 * Fetches a URL and parses its body as a JSONObject, delegating to a new JSONParser whose method
 * is picked by the device's API level. IOException and JSONException are not caught here and reach
 * the caller.
 */
package com.brivotor.mylittlepony;

import android.os.Build;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJSONObject {
	public static JSONObject getJSONObject(String url) throws IOException, JSONException
	  { 
	    JSONParser jsonParser = new JSONParser();
	    JSONObject json;
	 	// API levels above Froyo use HttpURLConnection; Froyo and below use HttpClient.
	 	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
	 		json =jsonParser.getJSONHttpURLConnection(url);
	    }
	 	else{
	 		json = jsonParser.getJSONHttpClient(url);
	 	}
	    return json;
	  }

}
