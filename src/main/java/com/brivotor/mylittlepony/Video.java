/*
 * Plays a video link in a full-screen VideoView with media controls. For "Live" it first passes
 * the link, the device's first IPv4 address, a validity in seconds and the "Key" extra to
 * ErstreamAlgorithm.CreateSMTicket. ErstreamAlgorithmTest shows that this adds an expiry and a
 * signature as query parameters.
 */
package com.brivotor.mylittlepony;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Plays the "videoLink" extra. The live stream ("Live") plays the link signed with the "Key"
 * extra for this device's IP address; an episode plays its link as it is.
 */
public class Video extends Activity {

	/**
	 * Becomes the ticket's expiry as now plus this many seconds, here 5 minutes.
	 */
	static int ticketValiditySeconds = 300;
	String typeStream;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String link = extras.getString("videoLink");
		typeStream = extras.getString("typeStream");
		// The constant comes first, so a missing videoType counts as not live rather than
		// throwing.
		if ("Live".equals(extras.getString("videoType"))) {
			link = new ErstreamAlgorithm().CreateSMTicket(link, getIpAddress(), ticketValiditySeconds, extras.getString("Key"));
		}
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(link));
		videoView.start();
	}

	static String getIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Only four-byte addresses pass, so IPv6 is skipped; the first non-loopback
					// IPv4 address found is the one returned.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Reached when no such address exists or listing interfaces fails.
		return "";
	}
}
