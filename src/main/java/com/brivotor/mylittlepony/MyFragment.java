/*
 * Creates a fragment that shows one picture: newInstance stores the URL in the arguments, and
 * onCreateView loads it with Glide into an ImageView scaled to fit.
 */
package com.brivotor.mylittlepony;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One Gallery page: the picture at the "url" argument.
 */
public class MyFragment extends Fragment {

	public static MyFragment newInstance(String url) {
		MyFragment fragment = new MyFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		// Keeping the URL in the arguments lets it survive when the system recreates the fragment
		// through its no-argument constructor.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Binding Glide to the fragment ties the request to the fragment's lifecycle.
		Glide.with(this).load(getArguments().getString("url")).into(imageView);
		return imageView;
	}
}
