/*
 * Adapter that fills each grid cell with an entry's Title, its Spot for video lists, and a
 * thumbnail, and opens the matching screen when the thumbnail is tapped. Content builds it from
 * the per-entry maps, the column width, a content kind (1 for video, 2 for gallery) and the
 * background-fetched bitmaps, where bitmap i belongs to map i. Taps go through
 * OnImageClickListener, which checks the connection first. It then starts Video with the entry's
 * stream fields, or Gallery with an album URL built from the entry ID and ConfigsOfApp settings.
 */
package com.brivotor.mylittlepony;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomGrid extends BaseAdapter {
    public Context mContext;
    private Activity act;
    ConnectionControl conCont;
    
    ArrayList<HashMap<String, String>> allInfo;
    private int imageWidth;
    /**
     * 1 shows Spot text and opens Video; 2 opens Gallery; any other value shows no Spot and does
     * nothing on tap.
     */
    private int which=0; // Hangi content olduğunu belirtiyor
    /**
     * Indexed in step with allInfo, so position selects both an entry and its thumbnail.
     */
    private final Bitmap[] imagesBitmap;
    
    public CustomGrid(Activity act,Context c, ArrayList<HashMap<String, String>> allInfo, int imageWidth, int whichContent ,Bitmap[] imagesBitmap) {
        this.act=act;
    	mContext = c;
        this.allInfo=allInfo;
        this.imageWidth=imageWidth;
        this.which=whichContent;
        this.imagesBitmap=imagesBitmap;
        conCont = new ConnectionControl(act);
    }
    @Override
    public int getCount() {
        // The cell count is the number of entry maps; an empty list yields an empty grid.
        return allInfo.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            grid = inflater.inflate(R.layout.grid_single_content, null);

        } else {
            // A recycled cell keeps its old text and image until the setters below overwrite them.
            grid = convertView;

        }
        
        TextView textView = (TextView) grid.findViewById(R.id.grid_text);
        // "Title" is in both videoValues and galleryValues, so every map Content builds holds it.
        textView.setText(allInfo.get(position).get("Title")); // Content içindeki yeni grid üzerindeki textler.
        
        TextView textView1 = (TextView) grid.findViewById(R.id.grid_text1);
        //Hangi content olduğuna göre spot dolduruluyor.
        if(which == 1){
        	textView1.setText(allInfo.get(position).get("Spot"));
        }else{
        	// Cleared explicitly so that a recycled cell does not keep Spot text from another
        	// entry.
        	textView1.setText("");
        }
        
        //Resimlerin konuldugu yer.
        ImageView imageView = (ImageView) grid.findViewById(R.id.grid_image);
        Bitmap imageSelect;
        // An empty ThumbImageURL gets the bundled placeholder; any other value uses the bitmap
        // fetched for this position.
        if(allInfo.get(position).get("ThumbImageURL").equals("")){
        	imageSelect = BitmapFactory.decodeResource(act.getResources(), R.drawable.resim_yok);
        }else{
        	imageSelect = imagesBitmap[position];
        }
        
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        
        // The padding is in raw pixels, so it does not scale with screen density.
        imageView.setPadding(35, 33, 35, 35);
        imageView.setImageBitmap(imageSelect);
        // A new listener is created on each bind so that a recycled cell opens its current
        // position, not the one it was first built for.
        imageView.setOnClickListener(new OnImageClickListener(position));
        
        return grid;
    }


    class OnImageClickListener implements View.OnClickListener{     
         
        int _postion;
         
        // constructor
        public OnImageClickListener(int position){ 
            this._postion = position;
        }
 
        @Override
        public void onClick(View v) {
        		// When offline, nothing is opened and the retry dialog is shown instead.
        		if (conCont.isOnline()) {	
        			
        			if(which == 1){
        				Intent i = new Intent(mContext, Video.class);
        				// "VideoURL" and "Type" are keys copied from the feed through
        				// ConfigsOfApp.videoValues.
        				i.putExtra("videoLink", allInfo.get(_postion).get("VideoURL"));
        				i.putExtra("typeStream", allInfo.get(_postion).get("Type"));
        				i.putExtra("videoType", "NotLive");
        				mContext.startActivity(i);        				
        			}else if(which == 2){
        				Intent i = new Intent(mContext, Gallery.class);
        				// The album URL is built at tap time from the entry's "ID" plus appRef, d
        				// and contentType; it uses d ("Phone") rather than device.
        				String url_galeri_content = "http://mobileapi.content.example/Gallery/GalleryAlbumMedias/?appRef=Android_"+ConfigsOfApp.appRef+"&albumID="+allInfo.get(_postion).get("ID")+"&removeHTML=true&d="+ConfigsOfApp.d+"&contentType="+ConfigsOfApp.contentType;
        				i.putExtra("galleryLink", url_galeri_content);
        				mContext.startActivity(i);
        			}
            		
            	}else {
    				conCont.alertDialog();
            	}       
          }
    }
}
