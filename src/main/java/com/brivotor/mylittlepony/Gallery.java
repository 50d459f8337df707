/*
 * Shows a swipeable gallery of images listed by a JSON feed and saves the visible one on request.
 * onCreate reads the "galleryLink" extra and starts GetGallery when a connection is available.
 * GetGallery shows a progress dialog, downloads the JSON array on a background thread, copies each
 * entry into arrayAllInfo, loads each "URL" as a bitmap of screen-width size into imagesBitmap,
 * and then builds the pager fragments or offers a retry. The save button reads imagesBitmap at the
 * pager's current item. Each retry replaces arrayAllInfo and imagesBitmap.
 */
package com.brivotor.mylittlepony;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery extends FragmentActivity{

	private Bundle extras = null;
	JSONFunctions jsonFunctions;

	private ProgressDialog pDialog;
	AlertDialog.Builder alert;

	String result;
	JSONArray jsonArray;
	JSONObject jsonObject;

	ArrayList<HashMap<String, String>> arrayAllInfo;
	HashMap<String, String> hashAllInfo;

	CustomGrid adapter;

	int typeOfContent = 1;
	private int columnWidth;

	String galleryLink = "";

	Bitmap[] imagesBitmap;

	List<Fragment> fragments;

	String mesaj = "";

	int pagePosition;

	@Override
	public void onCreate(Bundle savedInstanceState) { 

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gallery);

		ImageView save_image = (ImageView) findViewById(R.id.save_image);
		// One builder is reused for every click, and each click sets its title and buttons again
		// before showing it.
		alert = new AlertDialog.Builder(this);
		
		save_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// save image
				
				alert.setTitle("RESIM KAYDEDILSIN MI?");

				// The negative slot carries the confirming label and performs the save, while the
				// positive slot only reports that nothing was saved.
				alert.setNegativeButton("EVET", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						// The page shown is saved. Entries stay null when their Glide load threw,
						// so nothing is saved for those pages.
						pagePosition = ((ViewPager) findViewById(R.id.viewpager)).getCurrentItem();
						if (imagesBitmap[pagePosition]!=null) {
							Toast.makeText(getApplicationContext(), saveImage(imagesBitmap[pagePosition]) ? "Resim Kaydedildi." : "Resim Kaydedilmedi!", Toast.LENGTH_LONG).show();
						}
						
					}
				});


				alert.setPositiveButton("HAYIR", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						Toast.makeText(getApplicationContext(), "Resim Kaydedilmedi!", Toast.LENGTH_LONG).show();
					}
				});
				
				alert.show();
				
				
			}
		});
		
		extras = getIntent().getExtras();

		galleryLink = extras.getString("galleryLink");
		// The pictures are shown at the screen's width.
		columnWidth = new Utils(this).getScreenWidth();

		// Without a connection no task starts, so the pager stays empty.
		if(ConnectionControl.isConnectionAvailable(getApplicationContext())) {
			new GetGallery().execute();
		} else {
			ConnectionControl.alertDialog(this);
		}

	}

	/**
	 * Pager adapter over the gallery image fragments; remembers the
	 * position of the last requested page.
	 */
	private class MyPageAdapter extends FragmentPagerAdapter {
	    private List<Fragment> fragments;

	    public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
	        super(fm);
	        this.fragments = fragments;
	    }

	    @Override
	    public Fragment getItem(int position) {
	    	// FragmentPagerAdapter also calls getItem for pages created next to the visible one,
	    	// so this value can differ from the shown page, and the save handler reads
	    	// getCurrentItem instead.
	    	pagePosition = position;
	        return this.fragments.get(position);
	    }

	    @Override
	    public int getCount() {
	        return this.fragments.size();
	    }
	}
	
	private List<Fragment> getFragments() {
	    List<Fragment> fList = new ArrayList<Fragment>();
	    boolean mStatusFlag = true;
	    // Builds fragments in list order. The first entry whose "URL" is null ends the loop by
	    // setting i past the end and marks an error. For example, with five entries and the third
	    // one null, two fragments are returned and an error dialog is shown.
	    for (int i = 0; i < imagesBitmap.length; i++) {

	    	if (arrayAllInfo.get(i).get("URL") != null) {
	    		fList.add(MyFragment.newInstance(arrayAllInfo.get(i).get("URL")));
	    	} else {
	    		i = imagesBitmap.length;
	    		mStatusFlag = false;
	    	}
		}
	    // The dialog text depends on whether a connection is available now. Both choices either
	    // retry or leave.
	    if (!mStatusFlag) {
	    	if(ConnectionControl.isConnectionAvailable(getApplicationContext())) {
	    		alertDialog("RESİM YÜKLENEMEDİ!" ,"TEKRAR DENE", "ÇIK");
	    	} else {
	    		alertDialog("İNTERNET BAĞLANTISI YOK!" ,"TEKRAR DENE", "ÇIK");
	    	}
	    }
	    return fList;
	}
	
	MyPageAdapter pageAdapter;

	/**
	 * Writes a quality-100 JPEG to the Downloads folder, named by the current time in
	 * milliseconds. Returns false when the file can't be written.
	 */
	public boolean saveImage(Bitmap image) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG quality, and the whole encoded image is held in memory
		// before it is written.
		image.compress(Bitmap.CompressFormat.JPEG, 100, stream);

		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();

		// The file is saved as Download/<current milliseconds>.jpg under external storage.
		File f = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator   + ts+ ".jpg");
		try {
			// The return value is ignored, and opening the FileOutputStream creates or truncates
			// the file anyway.
			f.createNewFile();
			// try-with-resources closes the stream even when write throws, and the IOException
			// then goes to the catch below.
			try (FileOutputStream fo = new FileOutputStream(f)) {
				fo.write(stream.toByteArray());
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}
	
	private class GetGallery extends AsyncTask<String,Void,String>{

		@Override
		protected String doInBackground(String... params) {

			jsonFunctions = new JSONFunctions();
			// A fresh list is made for each run, so a retry doesn't append to the entries of an
			// earlier run.
			arrayAllInfo = new ArrayList<HashMap<String, String>>();

			try{

				// The raw response text is returned to onPostExecute, which treats any value other
				// than "error" as success.
				result = JSONFunctions.getJSONfromURL(galleryLink);

				jsonArray = new JSONArray(result);

				// One slot per entry. Slots stay null when their image load fails.
				imagesBitmap = new Bitmap[jsonArray.length()];

				String[] values = ConfigsOfApp.galleryImages;

				for(int i=0;i<jsonArray.length();i++){

					hashAllInfo = new HashMap<String, String>();
					jsonObject = jsonArray.getJSONObject(i);

					for(int j=0;j<values.length;j++){
						// getString throws JSONException when a configured key is missing, which
						// ends the whole run as "error".
						hashAllInfo.put(values[j], jsonObject.getString(values[j]));
					}

					arrayAllInfo.add(i, hashAllInfo);

					String url = jsonObject.getString("URL");

					try {

						// get() blocks this background thread until Glide delivers the bitmap
						// sized columnWidth by columnWidth. Failures are caught per image, so the
						// loop continues to the next entry.
						imagesBitmap[i] = Glide.with(Gallery.this).load(url).asBitmap().into(columnWidth, columnWidth).get();

					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
				}

			} catch (NullPointerException e) {
				e.printStackTrace();
				result = "error";
			} catch (JSONException e) {
				e.printStackTrace();
				result = "error";
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			// pDialog is always set, because onPreExecute creates it before every run.
			pDialog.dismiss();

			if(result.equals("error"))
			{
				if(ConnectionControl.isConnectionAvailable(getApplicationContext())) {
					alertDialog("RESİM YÜKLENEMEDİ!" ,"TEKRAR DENE", "ÇIK");
				} else {
					alertDialog("İNTERNET BAĞLANTISI YOK!" ,"TEKRAR DENE", "ÇIK");
				}
			}else{
				
				adapter = new CustomGrid(Gallery.this, Gallery.this, arrayAllInfo, columnWidth, typeOfContent, imagesBitmap);
				
				
				// getFragments can show its error dialog, but the pager still gets the fragments
				// built before the failing entry.
				fragments = getFragments();	
				
				pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
		
				ViewPager pager = (ViewPager) findViewById(R.id.viewpager);		
		
				pager.setAdapter(pageAdapter);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A new non-cancelable progress dialog is shown for each run, and it stays until
			// onPostExecute.
			pDialog = new ProgressDialog(Gallery.this);
			pDialog.setMessage("Lütfen Bekleyin...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... progress) {
		}
	}
	
	/**
	 * Shows a non-cancelable choice. The negative button reruns GetGallery and the positive button
	 * leaves the activity through onBackPressed.
	 */
	public void alertDialog(String message, String buttonDo, String buttonExit){
		AlertDialog.Builder alert = new AlertDialog.Builder(Gallery.this);
		 alert.setTitle(message);
		 alert.setCancelable(false);

		 alert.setNegativeButton(buttonDo, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				 
				 // A new task instance is needed, because an AsyncTask can be executed only once.
				 new GetGallery().execute();
			         
			      
			   }
			  });

			 alert.setPositiveButton(buttonExit, new DialogInterface.OnClickListener() { 
			    public void onClick(DialogInterface dialog, int which) {
			    	dialog.dismiss();
					 onBackPressed();
			   } 
			  });

			 alert.show();
	}


}
