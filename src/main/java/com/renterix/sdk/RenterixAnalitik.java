package com.renterix.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

public class RenterixAnalitik {
	
	
	private static final String EVENT_NAME = "event_name";
	private static final String VIEW_PAGE = "Pages_Views";

	
	/**
	 * Eventi parametreleriyle Answers'a gönderir ve loglar. GDPR aktifken
	 * istatistik izni verilmemişse gönderilmez.
	 *
	 * @param context            Context
	 * @param event_name         Event adı
	 * @param params             Event tanımlayıcı with dictionary objesi
	 * @param sendGoogleAnalytik NOT IMPLEMENTED
	 */
	public static void sendEventName(Context context, String event_name, HashMap<String, String> params, Boolean sendGoogleAnalytik) {
		
		// A missing or unparseable stored GDPR config is swallowed, and the event is then sent.
		try {
			RenterixGDPRView.CheckConfig model = new RenterixGDPRView.CheckConfig().get(context);
			
			// Events are dropped only when GDPR is active and statistics consent is off.
			if (model.active && !RenterixHelper.isStatistic(context)){
				return;
			}
		} catch (Exception e) {
		}
		
		String LOG = event_name + " => [";
		Bundle bundle = new Bundle();
		
		CustomEvent fabricEvent = new CustomEvent(event_name);
		// Null values are replaced with VALUE_NONE in the caller's own map, so the map is
		// modified. A null params map throws NullPointerException.
		for (Map.Entry data : params.entrySet()) {
			if (data.getValue()==null)
				data.setValue(RenterixParameter.VALUE_NONE);
			fabricEvent.putCustomAttribute(data.getKey().toString(),data.getValue().toString());
			bundle.putString(data.getKey().toString(),data.getValue().toString());
			LOG += data.getKey().toString() + " -> " + data.getValue().toString() + ",";
		}
		
		Answers.getInstance().logCustom(fabricEvent);
		
		// Unboxes the Boolean, so a null sendGoogleAnalytik throws NullPointerException.
		if (sendGoogleAnalytik){
			Bundle params_Google = new Bundle();
			params_Google.putString(RenterixParameter.PARAMETER_NAME, event_name);
			params_Google.putString(RenterixParameter.PARAMETER_NAMEFORURL, event_name);
		}
		LOG += "]";
		Log.d("<*>TurquazSDK",LOG);
	}

	/**
	 * Uygulamada analitik istatistiği olarak gerekl initializasyonları yapar.
	 *
	 * @param context Context Activity
	 */
	public static void coreAnalitik(Context context) {
		Fabric.with(context, new Crashlytics());
	}
	
}
