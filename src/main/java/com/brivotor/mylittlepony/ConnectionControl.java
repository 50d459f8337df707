/*
 * Checks whether the device has a usable network and, when it does not, shows a dialog that either
 * closes the activity or checks again. The instance methods use the Activity given to the
 * constructor, while the static versions take it as an argument, so Content's onCreate and its
 * button listener can call them without an instance. The retry button reruns the check and, if the
 * device is still offline, opens a fresh dialog. The user therefore loops until a connection
 * appears or the screen is closed.
 */
package com.brivotor.mylittlepony;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionControl {
	
	public Activity act;
	public ConnectionControl(Activity act) {
		this.act=act;
	}
	 /**
	  * Returns true only when a ConnectivityManager exists and the active network is connected and
	  * available. With no active network, getActiveNetworkInfo returns null and the method falls
	  * through to false.
	  */
	 public static boolean isConnectionAvailable(final Context context) {
	        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	 
	        if (connectivityManager != null) {
	            final NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
	            if (netInfo != null && netInfo.isConnected() && netInfo.isConnectedOrConnecting()
	                    && netInfo.isAvailable()) {
	 
	                return true;
	            }
	        }
	        return false;
	    }
	/**
	 * This check is looser than isConnectionAvailable: a network that is still connecting counts
	 * as online.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.isAvailable();
	}
	/**
	 * Builds a new dialog on each call. Pressing a button closes the current dialog, so each
	 * failed retry shows a new one.
	 */
	public void alertDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(act);

		alert.setTitle("İNTERNET BAĞLANTISI YOK!");
		
		alert.setNegativeButton("KAPAT", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Closing ends the whole host activity, not only the dialog.
				act.finish();
			}
		});
		alert.setPositiveButton("TEKRAR DENE", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(!isOnline()){
					alertDialog();					
				}else{
					Toast.makeText(act, "İNTERNET BAĞLANTISI TAMAM!", Toast.LENGTH_LONG).show();
				}
			}
		});
		alert.show();
	}
	
	/**
	 * Static counterpart of alertDialog() for callers that have only an Activity. Any exception
	 * while building or showing the dialog is printed and swallowed, so the caller carries on with
	 * no dialog shown.
	 */
	public static void alertDialog(final Activity actd) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(actd);
			alert.setTitle("İNTERNET BAĞLANTISI YOK!");
			
			alert.setNegativeButton("KAPAT", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					actd.finish();
				}
			});
			alert.setPositiveButton("TEKRAR DENE", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (!isOnline(actd)) {
						alertDialog(actd);
					} else {
						Toast.makeText(actd, "İNTERNET BAĞLANTISI TAMAM!", Toast.LENGTH_LONG).show();
					}
				}
			});
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same test as the instance isOnline(), applied to the Activity passed in.
	 */
	public static boolean isOnline(Activity acttt) {
	    ConnectivityManager cm =
	        (ConnectivityManager) acttt.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.isAvailable();
	}
	
}
