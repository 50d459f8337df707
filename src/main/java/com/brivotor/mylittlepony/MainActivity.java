/*
 * Builds the app's home screen: a set of image buttons and top icons made from the static arrays
 * in ConfigsOfApp, plus an optional footer banner. onCreate first sets one device ID for crash
 * reporting and analytics. It then reads the launching intent's extras and indexes the config key
 * names, builds the views and finally shows a consent view. Every clickable view carries an
 * integer id that is also an index into ConfigsOfApp.classType and className. The shared click
 * listener uses that id to pick, by reflection, which activity to start and which extras to pass.
 * The banner loads in onResume and stops in onPause only when the config turns ads on, and a retry
 * dialog handles the offline case.
 */
package com.brivotor.mylittlepony;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvevo.mobilesdk.publisher.configuration.GarvevoAdConfiguration;
import com.garvevo.mobilesdk.publisher.log.SDKLogLevel;
import com.garvevo.mobilesdk.publisher.log.SDKLogger;
import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renterix.sdk.RenterixHelper;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity{

    LinearLayout back_layout;
    GarvevoBannerView garvevoView;
    boolean isTablet = false;
    /**
     * Running id given to each created view. It starts at 0 and carries on from the buttons into
     * the top images, so each id matches a position in ConfigsOfApp.classType.
     */
    int butonId = 0;
    boolean hasAdvertisement = false;
    /**
     * Maps each key name in ConfigsOfApp.configsOnJson to its position, so a value list such as
     * allInfo can be read by name. For example, if "URL" is the third key, allInfo.get(2) holds
     * the URL.
     */
    HashMap<String, Integer> hashConfigsJson;
    /**
     * Set in onCreate from getDeviceID and static, so it outlives this instance. The same value
     * identifies the user in Crashlytics, Analytics and Flurry.
     */
    public static String UniqueID;
    public Tracker mTracker;
    int orientationMode;

    public Context context = this;
    private Bundle extras = null;
    /**
     * Replaced in onCreate by the list passed in the intent under "allInfo". Its entries line up
     * with the key positions in hashConfigsJson.
     */
    ArrayList<String> allInfo = new ArrayList<String>();
    /**
     * Shared by every clickable view. The view's id selects the entry in ConfigsOfApp.classType
     * that names the activity class to open.
     */
    private View.OnClickListener mThisButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
                if(ConnectionControl.isConnectionAvailable(getApplicationContext())){
                    try {
                        // The class name is the package name plus classType[id]. A type with no
                        // matching activity class goes to the catch block instead of starting
                        // anything.
                        Class<?> act = Class.forName(getPackageName() + "." + ConfigsOfApp.classType[v.getId()]);
                        Intent i = new Intent();
                        i.setClass(getApplicationContext(), act);
                        if(ConfigsOfApp.classType[v.getId()].equals("Video")){
                            // The Video extras come from this activity's own allInfo list, read by
                            // key position.
                            i.putExtra("videoLink", allInfo.get(ConfigsOfApp.allInfoItemNumbers.get("URL")));
                            i.putExtra("typeStream", allInfo.get(ConfigsOfApp.allInfoItemNumbers.get("Type")));
                            i.putExtra("Key", SplashScreen.url_key);
                            i.putExtra("videoType", "Live");
                        }else if(ConfigsOfApp.classType[v.getId()].equals("Content")){
                            // For Content screens, className decides which list URL and display
                            // mode the shared screen gets. Any other name starts it with no link
                            // extra.
                            if(ConfigsOfApp.className[v.getId()].equals("Bolumler")){
                                i.putExtra("link", ConfigsOfApp.url_bolumler);
                                i.putExtra("contentType", "video");
                            }else if(ConfigsOfApp.className[v.getId()].equals("Ekstra")){
                                i.putExtra("link", ConfigsOfApp.url_sarkilar);
                                i.putExtra("contentType", "video");
                            }else if(ConfigsOfApp.className[v.getId()].equals("Wallpaper")){
                                i.putExtra("link", ConfigsOfApp.url_galeri);
                                i.putExtra("contentType", "gallery");
                            }
                        }else if(ConfigsOfApp.classType[v.getId()].equals("Info")){
                            i.putStringArrayListExtra("allInfo", allInfo);
                        }else if(ConfigsOfApp.classType[v.getId()].equals("Internet")){
                            // Unlike the Video branch, this reads ConfigsOfApp.allInfo rather than
                            // the list from this activity's intent.
                            i.putExtra("link", ConfigsOfApp.allInfo.get(ConfigsOfApp.allInfoItemNumbers.get("PonyWorldURL")));
                        }

                        startActivity(i);


                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();

                        // Market has no activity class, so it is reached through the exception. It
                        // opens the store page for gamePackageName, which onCreate set from the
                        // GameURL entry. Any other missing class only prints the trace.
                        if(ConfigsOfApp.classType[v.getId()].equals("Market")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ConfigsOfApp.gamePackageName));
                            startActivity(intent);
                        }

                    }
                }else {
                    // Connectivity is checked by ConnectionControl here, while the dialog's retry
                    // button uses isOnline.
                    alertDialog();
                }
            }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        back_layout =(LinearLayout) findViewById(R.id.background_layout);

        // Must be set before the reporting libraries below, which all receive it as their user
        // identifier.
        UniqueID = getDeviceID();

        //Crashlytics Add
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        Crashlytics.setUserIdentifier(UniqueID);

        //Family Logger Services
        MyLittlePony application = (MyLittlePony) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setClientId(UniqueID);
        mTracker.setAppVersion("1.3");
        // Both trackers use a 30-second session window. Analytics takes seconds and Flurry takes
        // milliseconds, hence 30 * 1000.
        mTracker.setSessionTimeout(30);

        FlurryAgent.init(this, ConfigsOfApp.FlurryAgentApiKey);
        FlurryAgent.setVersionName("1.3");
        FlurryAgent.setUserId(UniqueID);
        FlurryAgent.setContinueSessionMillis(30 * 1000);

        orientationMode = this.getResources().getConfiguration().orientation;
        extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras. This activity relies on being
        // started with tabletMi and allInfo set.
        isTablet = extras.getBoolean("tabletMi");
        allInfo = extras.getStringArrayList("allInfo");

        hashConfigsJson = new HashMap<String, Integer>();
        int i = 0;
        for(i = 0; i < ConfigsOfApp.configsOnJson.length; i++){
            hashConfigsJson.put(ConfigsOfApp.configsOnJson[i], i);
        }
        // The index map has to be published before anything below reads allInfoItemNumbers. That
        // includes the Status check, the ad setup and gamePackageName.
        ConfigsOfApp.allInfoItemNumbers = hashConfigsJson;

        // Ads load only when Status is exactly "YES", case-sensitive. hasAdvertisement then guards
        // every later use of garvevoView, which stays null otherwise.
        if(ConfigsOfApp.allInfo.get(ConfigsOfApp.allInfoItemNumbers.get("Status")) != null && ConfigsOfApp.allInfo.get(ConfigsOfApp.allInfoItemNumbers.get("Status")).equals("YES")){
            hasAdvertisement = true;
            garveVoAdd();
        }

        // The orientation lock follows the static ConfigsOfApp.isTablet, not the isTablet field
        // read from the extras. Non-tablets stay in portrait.
        if (!ConfigsOfApp.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        LinearLayout layoutButtonsLeft = (LinearLayout) findViewById(R.id.layoutlinsol);
        LinearLayout layoutButtonsRight = (LinearLayout) findViewById(R.id.layoutlinsag);
        LinearLayout layoutInfoTopCenter = (LinearLayout) findViewById(R.id.layouttopcenter);
        LinearLayout layoutInfoTopRight = (LinearLayout) findViewById(R.id.layouttopright);
        LinearLayout layoutLogo = (LinearLayout) findViewById(R.id.layoutlogo);
        //Parametreler Buradan Yapılıyor
        LinearLayout.LayoutParams paramsRelativeLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsRelativeLayout.gravity = Gravity.RIGHT;
        LinearLayout.LayoutParams paramsLinearLayoutWrapCenter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLinearLayoutWrapCenter.gravity = Gravity.CENTER;

        for(i = 0; i < ConfigsOfApp.butonName.length; i++){
            // Integer division splits the buttons: the first half, rounded down, goes to the left
            // column and the rest to the right. With 5 names, 5 / 2 = 2, so indices 0 and 1 go
            // left and 2, 3 and 4 go right.
            if(ConfigsOfApp.butonName.length / 2 <= i){
                LinearLayout ll = new LinearLayout(this);
                if(this.orientationMode == Configuration.ORIENTATION_PORTRAIT){
                    ll.setOrientation(LinearLayout.VERTICAL);
                }else{
                    ll.setOrientation(LinearLayout.VERTICAL);
                }
                LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                // Each cell stacks the image above its caption and takes a 0.30 weight share in
                // its column.
                llP.weight = 0.30f;
                ll.setWeightSum(1f);
                ll.setLayoutParams(llP);
                layoutButtonsRight.addView(ll);

                ImageView buttonView = new ImageView(this);
                TextView buttonText = new TextView(this);
                buttonText.setText(ConfigsOfApp.butonName[i]);
                buttonText.setTextSize(ConfigsOfApp.buttonTextSize);
                buttonText.setTextColor(Color.WHITE);
                buttonView.setOnClickListener(mThisButtonListener);


                buttonView.setBackgroundResource(ConfigsOfApp.butonImage[i]);
                ll.addView(buttonView, paramsLinearLayoutWrapCenter);
                ll.addView(buttonText, paramsLinearLayoutWrapCenter);
                // The id equals i here, so the buttons take the first butonName.length slots of
                // classType.
                buttonView.setId( butonId );
            }else{
                LinearLayout ll = new LinearLayout(this);
                if(this.orientationMode == Configuration.ORIENTATION_PORTRAIT){
                    ll.setOrientation(LinearLayout.VERTICAL);
                }else{
                    ll.setOrientation(LinearLayout.VERTICAL);
                }
                LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                llP.weight = 0.30f;
                ll.setWeightSum(1f);
                ll.setLayoutParams(llP);
                layoutButtonsLeft.addView(ll);


                ImageView buttonView = new ImageView(this);
                TextView buttonText = new TextView(this);
                buttonText.setText(ConfigsOfApp.butonName[i]);
                buttonText.setTextSize(ConfigsOfApp.buttonTextSize);
                buttonText.setTextColor(Color.WHITE);
                buttonText.setGravity(Gravity.CENTER);
                buttonView.setOnClickListener(mThisButtonListener);
                buttonView.setBackgroundResource(ConfigsOfApp.butonImage[i]);
                ll.addView(buttonView, paramsLinearLayoutWrapCenter);
                ll.addView(buttonText, paramsLinearLayoutWrapCenter);
                buttonView.setId( butonId );
            }
            butonId++;
        }
        for(i = 0; i < ConfigsOfApp.topImages.length; i++){
            ImageView buttonView = new ImageView(this);
            buttonView.setBackgroundResource(ConfigsOfApp.topImages[i]);

            // Logo images are shown centred with no click listener. Every other top image is
            // clickable and placed at the top right.
            if(ConfigsOfApp.topImagesType[i].equals("Logo")){
                layoutInfoTopCenter.addView(buttonView, paramsLinearLayoutWrapCenter);
            }else{
                buttonView.setOnClickListener(mThisButtonListener);
                layoutInfoTopRight.addView(buttonView, paramsRelativeLayout);
            }
            // Logo images still use up an id, so classType needs an entry for each top image, in
            // order. With 6 buttons, the first top image gets id 6.
            buttonView.setId( butonId );
            butonId++;
        }



        ImageView logo = new ImageView(this);
        logo.setBackgroundResource(R.drawable.img_cartoon_logo);
        layoutLogo.addView(logo, paramsLinearLayoutWrapCenter);


        // Read here so the Market branch of the click handler has the package name by the time any
        // view can be tapped.
        ConfigsOfApp.gamePackageName = ConfigsOfApp.allInfo.get(ConfigsOfApp.allInfoItemNumbers.get("GameURL"));

        // Shows the GDPR consent view through the helper, using this activity's fragment manager.
        RenterixHelper.gdprViewShow(getSupportFragmentManager(),this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // garvevoView is only assigned when ads are on, so the flag guards each call. load runs on
        // every resume, including the first one after onCreate.
        if (hasAdvertisement) garvevoView.load();

        mTracker.setScreenName("Image~MainActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner while the activity is out of the foreground. onResume loads it again.
        if(hasAdvertisement) garvevoView.stop();
    }

    /**
     * Only called when Status is YES. Alias, Domain and the two network ids come from the intent's
     * allInfo list by key position. The config must be applied before onResume calls load.
     */
    public void garveVoAdd(){
        garvevoView = (GarvevoBannerView) findViewById(R.id.ad_container);
        SDKLogger.setLogLevel(SDKLogLevel.D);
        final GarvevoAdConfiguration garvevoAdConfiguration = new GarvevoAdConfiguration("GarveVoFooterAd");
        garvevoAdConfiguration.setAlias(allInfo.get(ConfigsOfApp.allInfoItemNumbers.get("Alias")));
        garvevoAdConfiguration.setDomain(allInfo.get(ConfigsOfApp.allInfoItemNumbers.get("Domain")));
        // new Integer parses the text as a decimal number and throws NumberFormatException if it
        // is not one.
        garvevoAdConfiguration.setNetworkId(new Integer(allInfo.get(ConfigsOfApp.allInfoItemNumbers.get("NetworkID"))));
        garvevoAdConfiguration.setSubnetworkId(new Integer(allInfo.get(ConfigsOfApp.allInfoItemNumbers.get("SubNetworkID"))));
        garvevoView.setAdConfiguration(garvevoAdConfiguration);
    }

    /**
     * Shows an offline dialog. KAPAT finishes the activity, while TEKRAR DENE checks isOnline
     * again and either shows a new dialog or a confirmation toast.
     */
    public void alertDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("İNTERNET BAĞLANTISI YOK!");

        alert.setNegativeButton("KAPAT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                finish();

            }
        });

        alert.setPositiveButton("TEKRAR DENE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if(!isOnline()){
                    // Each failed retry opens a new dialog, so the user keeps being asked until
                    // the device is online or the activity is closed.
                    alertDialog();
                }
                else{
                    Toast.makeText(getApplicationContext(), "İNTERNET BAĞLANTISI TAMAM!", Toast.LENGTH_LONG).show();
                }

            }
        });

        alert.show();
    }

    /**
     * Joins the Settings ANDROID_ID and Build.SERIAL as androidId-serial, so the result changes if
     * either part changes.
     */
    public String getDeviceID() {
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String serial = Build.SERIAL;

        // fallback when no android id is available
        if (androidID == null) {
            androidID = "0000000000000000";
        }

        return androidID + "-" + serial;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts as online only when there is an active network that is connected or connecting
        // and available. With no active network, netInfo is null and the result is false.
        if (netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }

}
