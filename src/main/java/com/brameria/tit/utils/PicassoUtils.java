/*
 * Thin wrappers over Picasso that load an image URL into an ImageView with a placeholder,
 * optionally resized and center-cropped. A null or empty URL, or any width or height of zero or
 * less, skips the load entirely. The view then keeps whatever it showed before.
 */
package com.brameria.tit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brameria.tit.R;
import com.squareup.picasso.Picasso;

public class PicassoUtils {
	/**
	 * Unlike the other overloads, this one uses the morentu drawable as its placeholder and
	 * applies no resize.
	 */
	public static void load(Context context,String imageUrl,ImageView imageView){
		if (!TextUtils.isEmpty(imageUrl)) {
			Picasso.with(context)
			.load(imageUrl)
					.placeholder(R.drawable.morentu)
					.into(imageView);
		}
	}
	
	/**
	 * A single width gives a square target: width 200 resizes to 200 by 200.
	 */
	public static void load(Context context,String imageUrl,int width,ImageView imageView){
		if (!TextUtils.isEmpty(imageUrl) && width>0) {
			Picasso.with(context)
			.load(imageUrl)
					.placeholder(R.drawable.ic_launcher)
					.resize(width, width)
					.into(imageView);
		}
	}
	
	public static void load(Context context,String imageUrl,int width,int height,ImageView imageView){
		if (!TextUtils.isEmpty(imageUrl) && width>0 && height>0) {
			Picasso.with(context)
			.load(imageUrl)
					.placeholder(R.drawable.ic_launcher)
					.resize(width, height)
					.into(imageView);
		}
	}
	
	public static void loadCenterCrop(Context context,String imageUrl,ImageView imageView){
		if (!TextUtils.isEmpty(imageUrl)) {
			Picasso.with(context)
			.load(imageUrl)
					.placeholder(R.drawable.ic_launcher)
					.centerCrop()
					.into(imageView);
		}
	}
	
	/**
	 * Resizes to a square, then crops the center so the image fills it without distortion.
	 */
	public static void loadCenterCrop(Context context,String imageUrl,int width,ImageView imageView){
		if (!TextUtils.isEmpty(imageUrl) && width>0) {
			Picasso.with(context)
			.load(imageUrl)
					.placeholder(R.drawable.ic_launcher)
					.resize(width, width)
					.centerCrop()
					.into(imageView);
		}
	}
	
	public static void loadCenterCrop(Context context,String imageUrl,int width,int height,ImageView imageView){
		if (!TextUtils.isEmpty(imageUrl) && width>0 && height>0) {
			Picasso.with(context)
			.load(imageUrl)
					.placeholder(R.drawable.ic_launcher)
					.resize(width, height)
					.centerCrop()
					.into(imageView);
		}
	}
}
