/*
 * Shows a grid of video or gallery items fetched from a link passed in the launching Intent.
 * onCreate reads the "link" and "contentType" extras and sizes the grid for one or two columns
 * depending on orientation. It then either reuses the adapter cached in
 * ConfigsOfApp.adapterContent or starts GetContent. GetContent downloads a JSON array in the
 * background, copies the configured keys of each entry into a map, and fetches each thumbnail as a
 * bitmap. In onPostExecute it builds a CustomGrid, shows it and caches it; leaving through the
 * back key or the home button clears that cache.
 */
package com.brivotor.mylittlepony;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Content extends Activity {
	private Bundle extras = null;
	/**
	 * Stays 0 if contentType is neither "video" nor "gallery", and is passed to CustomGrid as its
	 * content kind.
	 */
	int typeOfContent=0; // 1 for video , 2 for gallery
	int backButtonId=1;
	String link = "",contentType="";
	ConnectionControl connectionControl;
	String mesaj = "";
	
	ArrayList<HashMap<String, String>> arrayAllInfo;
	HashMap<String, String> hashAllInfo;
	JSONFunctions jsonFunctions;
	private ProgressDialog pDialog;
	JSONArray jsonArray;
	JSONObject jsonObject;
	CustomGrid adapterContent;
	String result;
	private GridView gridView;
	private int columnWidth;
	private Utils utils;
	Bitmap[] imagesBitmap;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_layout);
		
		ImageView backButton = (ImageView)findViewById(R.id.btn_back);
		backButton.setOnClickListener(mThisButtonListener);
		backButton.setBackgroundResource(R.drawable.btn_home);
		// The back view's id is replaced by backButtonId so mThisButtonListener can recognise it;
		// after this, findViewById(R.id.btn_back) no longer finds it.
		backButton.setId(backButtonId);
		
		extras=getIntent().getExtras();
		// The launching Intent must carry extras, because getString is called on them directly.
		link=extras.getString("link");
		contentType=extras.getString("contentType");
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			// permitAll lifts StrictMode's main-thread checks, including the one that throws
			// NetworkOnMainThreadException on Android versions after 2.3.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		    }
		
		connectionControl = new ConnectionControl(this);

		gridView = (GridView) findViewById(R.id.grid_view);
		utils = new Utils(this);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a cell only checks connectivity; opening the item is handled by the
				// thumbnail listener inside CustomGrid.
				if (!connectionControl.isOnline()) {
					connectionControl.alertDialog();
				}
			}// fin onClick
		});// fin setOnClickListener

		if (connectionControl.isOnline()) {
			// intenet connection available...

			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Landscape uses two columns and portrait one. NUM_OF_COLUMNS is static, so this
				// value is seen everywhere.
				GridConstants.NUM_OF_COLUMNS = 2;
			} else {
				GridConstants.NUM_OF_COLUMNS = 1;
			}

			// Must run before GetContent starts, because the background task uses columnWidth as
			// the thumbnail size.
			InitilizeGridLayout();
			// calling the AysncTask to get the json
			if(ConfigsOfApp.adapterContent == null){
				// If the download or parsing fails before the array is resized, this empty array
				// is what reaches CustomGrid.
				imagesBitmap = new Bitmap[0];
				new GetContent().execute();
			}else{
				gridView.setAdapter(ConfigsOfApp.adapterContent);
			}			
		} else {
			// internet connection not available...
			ConnectionControl.alertDialog(Content.this);
		}
		

	}
	
	@Override
	public void onBackPressed() {
		// Clearing the cache makes the next visit download the feed again.
		ConfigsOfApp.adapterContent = null;		
		super.onBackPressed();
	}
	
	private void InitilizeGridLayout() {
		
		Resources r = getResources();
		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				GridConstants.GRID_PADDING, r.getDisplayMetrics());

		// Subtracts one padding for each gap, including both outer edges, then splits the rest.
		// For example, a 1080 px screen with 16 px padding and two columns gives (1080 - 3*16) / 2
		// = 516 px.
		columnWidth = (int) ((utils.getScreenWidth() - ((GridConstants.NUM_OF_COLUMNS + 1) * padding)) / GridConstants.NUM_OF_COLUMNS);

		gridView.setNumColumns(GridConstants.NUM_OF_COLUMNS);
		gridView.setColumnWidth(columnWidth);
		// NO_STRETCH keeps columns at exactly columnWidth, which is the size the thumbnails are
		// fetched at.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) padding, (int) padding, (int) padding,
				(int) padding);
		gridView.setHorizontalSpacing((int) padding);
		gridView.setVerticalSpacing((int) padding);
		
	}
	
	private class GetContent extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Getting JSON from URL
			jsonFunctions = new JSONFunctions();
			// A fresh list on each run, so entries from an earlier fetch never carry over.
			arrayAllInfo = new ArrayList<HashMap<String, String>>();
			String[] values = null;
			try {
				result = jsonFunctions.getJSONfromURL(link);
				// Parse the JSON string into a JSON Array
				jsonArray = new JSONArray(result);
				
				// One slot per entry; slot i belongs to map i in arrayAllInfo, an index match that
				// CustomGrid relies on.
				imagesBitmap = new Bitmap[jsonArray.length()];
				if(contentType.equals("video")){
					values = ConfigsOfApp.videoValues;
					typeOfContent=1;
				}else if(contentType.equals("gallery")){
					values = ConfigsOfApp.galleryValues;
					typeOfContent=2;
				}
				
				// Looping Over The JSON to extract the values
				for (int i = 0; i < jsonArray.length(); i++) {
					hashAllInfo = new HashMap<String, String>();
					jsonObject = jsonArray.getJSONObject(i);
					// Adding value HashMap hashAllInfo to  ArrayList
					// arrayAllInfo
					
 					for(int j=0; j< values.length;j++){
						// getString throws JSONException for a missing key, which ends the whole
						// loop. Entries added before that point are kept, and later bitmap slots
						// stay null.
						hashAllInfo.put(values[j], jsonObject.getString(values[j]));
 					}
					arrayAllInfo.add(i, hashAllInfo);
					// get() blocks this background thread until Glide delivers a columnWidth by
					// columnWidth bitmap. A failed load throws ExecutionException, which also
					// stops the loop.
					imagesBitmap[i] = Glide.with(Content.this).load(jsonObject.getString("ThumbImageURL")).asBitmap().into(columnWidth, columnWidth).get();					
				}// fin for
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			try{
				// Any exception from dismiss is printed so that the adapter below is still created
				// and set.
				pDialog.dismiss();
			}catch (Exception e){
				e.printStackTrace();
			}
			adapterContent = new CustomGrid(Content.this,Content.this, arrayAllInfo, columnWidth,typeOfContent,imagesBitmap);
			gridView.setAdapter(adapterContent);
			// Cached so that a later onCreate can reuse it instead of downloading again.
			ConfigsOfApp.adapterContent = adapterContent;
		}//fin onPostExecute
		@Override
		protected void onPreExecute() {
		 super.onPreExecute();
		 pDialog = new ProgressDialog(Content.this);
		 pDialog.setMessage("Lütfen Bekleyin...");
		 pDialog.setIndeterminate(false);
		 // Not cancelable, so the user waits until onPostExecute dismisses it.
		 pDialog.setCancelable(false);
		 pDialog.show();
		}
	}
	
	private View.OnClickListener mThisButtonListener = new View.OnClickListener() {
		public void onClick(View v) {

			// The back button works without a connection too.
			if (v.getId() == backButtonId || ConnectionControl.isConnectionAvailable(getApplicationContext())) {
				if (v.getId() == backButtonId) {
					// Clears the cache for the same reason as onBackPressed before closing the
					// screen.
					ConfigsOfApp.adapterContent = null;
					finish();
				} else {
					ConnectionControl.alertDialog(Content.this);
				}
			}
		}// fin onClick
	};
}
