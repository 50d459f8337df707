/*
 * Holds the app's shared static settings, which the other screens read directly. It has endpoint
 * strings built once at class load from appRef, categoryRef, device and contentType, and the JSON
 * key lists used to copy fields out of feed entries. It also has parallel arrays describing the
 * menu buttons and a cached grid adapter. Content reads videoValues or galleryValues to choose
 * which keys to copy from each entry and stores its finished CustomGrid in adapterContent.
 * CustomGrid reads appRef, d and contentType to build album links. All of these fields are static
 * and mutable, so a change made by one screen is seen by every other.
 */
package com.brivotor.mylittlepony;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigsOfApp {
 static   ArrayList<String> allInfo;
 static HashMap<String,Integer> allInfoItemNumbers;
 
 static String appRef = "MyLittlePony_V1";
 static String categoryRef = "my-little-pony";
 static String device = "iPad"; // Tablet & Phone & iPad
 static String contentType = "json";
 static String d = "Phone";  // Json için. Tablet &  Phone
 static String articleTypeBolum = "BOLUM";
 static String artickeTypeSarkilar = "VIDEO";
	
 /**
  * These strings are concatenated once, when the class loads, so reassigning appRef, categoryRef,
  * device or contentType later leaves this URL and the three below unchanged.
  */
 static String url_config = "http://mobileapi.content.example/Content/XMLs/Android_"+appRef+".json";
 /**
  * The episode feed and the song feed below differ only in ArticleType: BOLUM versus VIDEO.
  */
 static String url_bolumler = "http://mobileapi.content.example/TV/TVPrimeNewsEpisodeTeasers2/?appRef=Android_"+appRef+"&categoryRef="+categoryRef+"&device="+device+"&contentType="+contentType+"&ArticleType="+articleTypeBolum;
 static String url_sarkilar = "http://mobileapi.content.example/TV/TVPrimeNewsEpisodeTeasers2/?appRef=Android_"+appRef+"&categoryRef="+categoryRef+"&device="+device+"&contentType="+contentType+"&ArticleType="+artickeTypeSarkilar;
 /**
  * Requests page 0 with a page size of 50 and, unlike the two feeds above, sends no device
  * parameter.
  */
 static String url_galeri = "http://mobileapi.content.example/Gallery/GalleryAlbumTeasers/?appRef=Android_"+appRef+"&categoryRef="+categoryRef+"&contentType="+contentType+"&pageIndex=0&pageSize=50";
 
 /**
  * Content stores its finished adapter here and reuses it while it is non-null instead of
  * downloading again; Content sets it back to null when the screen is left.
  */
 static CustomGrid adapterContent;
 
 	/*Json olarak gelen dosyanın tanımlayan key değerleri.
 	 * 0. String videoCategoryName,1. String videoExternalURL,2. String videoID,3. String videoModifiedDate,
 	 * 4. String videoName,5. String videoSpot, 6.String videoThumbURL, 7. String videoTitle,
 	 * 8. String videoType, 9. String videoURL, 10.String videoVideoURL	 */
 static String[] videoValues=new String[] {
	 "CategoryName","ExternalURL","ID","ModifiedDate",
	 "Name","Spot","ThumbImageURL","Title",
	 "Type","URL", "VideoURL"
 };	
 /*Json olarak gelen dosyanın tanımlayan key değerleri.
  * 0. String galleryCategoryId,1. String galleryCategoryName,2. String galleryChildId,3. String galleryCreatedDate,
  * 4. String galleryExternalURL,5. String galleryID, 6.String galleryModifiedDate, 7. String galerySpot,
  * 8. String galeryThumbURL, 9. String galeryTitle, 10.String galeryURL, 11.String galeryUniqueId */
 static String[] galleryValues=new String[] {
	"CategoryId","CategoryName","ChildId","CreatedDate",
 	"ExternalURL","ID","ModifiedDate","Spot",
 	"ThumbImageURL", "Title","URL","UniqueId"};
 static String[] galleryImages= new String[] {
  	"CommentCount","Description", "Height","ID", "URL","UniqueId","Width",};
 /**
  * className and classType line up by index, so index 2 pairs Oyun with Market. They hold eight
  * entries while butonName and butonImage hold six, so Nothing and Info have no label or image.
  */
 static String[] className = {"Bolumler","Wallpaper","Oyun","Ekstra","CanliYayin","PonyDunyasi","Nothing","Info"};
 static String[] classType = {"Content","Content","Market","Content","Video","Internet","Nothing","Info"};
 /**
  * Labels pair with butonImage by index, in the same way that topImages pairs with topImagesType.
  */
 static String[] butonName = {"BÖLÜMLER","RESİMLER","OYUN","EKSTRA","CANLI YAYIN","PONY DÜNYASI"};
 static int[] butonImage = {R.drawable.btn_episodes,
	  					R.drawable.btn_gallery,
	  					R.drawable.btn_game,
	  					R.drawable.btn_songs,
	  					R.drawable.btn_live_stream,
	  					R.drawable.btn_pony_world
	  					};
 static int[] topImages = {R.drawable.img_app_logo,
		 				R.drawable.btn_info};
 static	String[] topImagesType = {"Logo","Buton"}; 
 static String gamePackageName = "com.hasbro.mlpcoreAPPSTORE";
		 				
 static	int buttonTextSize = 10;// Buton içindeki yazının yazı büyüklüğü.
 /**
  * Field names kept in one flat list; URL appears twice, once after Orientation and once after
  * SubNetworkIDLive.
  */
 static	String[] configsOnJson = {"AppID","Version","fb","tw","info",
	 								"StreamURL","GameURL","PonyWorldURL",
	 								"Domain","Alias","NetworkID","SubNetworkID","Status","StatusAppPreRoll","Duration","CloseButton","Orientation","URL",
	 								"StatusVideo","DomainVideo","AliasVideo","NetworkIDVideo","SubNetworkIDVideo",
	 								"StatusLive","DomainLive","AliasLive","NetworkIDLive","SubNetworkIDLive",
	 								"URL","Type"};
 static String FlurryAgentApiKey = "YOUR_FLURRY_API_KEY";
 static	boolean isTablet = false;
	public  static int NET_ID = 1418;    
	public  static int SUB_NET_ID = 1;
	public static String DOMAIN = "a.garvevo.de";
}
