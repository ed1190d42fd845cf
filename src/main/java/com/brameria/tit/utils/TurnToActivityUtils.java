/*
 * Helpers for switching fragments inside one container and for launching activities, the image
 * picker and the camera. The launch methods can attach a Serializable bean to the Intent. Plain
 * starts store it under "serializableBean" and result starts under "bean", so the target must read
 * the key that matches how it was started.
 */
package com.brameria.tit.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;

/**
 * 跳转页面的工具类
 */
public class TurnToActivityUtils {
	static File PHOTO_DIR = Environment.getExternalStorageDirectory();

	/**
	 * Hides the current fragment and shows the chosen one, adding it into layout_id the first
	 * time. Choosing the current fragment commits nothing. The caller keeps the return value as
	 * its new current fragment.
	 */
	public static Fragment changFragment(int layout_id, Fragment currFragment, Fragment chooseFragment,
			FragmentTransaction ft) {
		if (currFragment != chooseFragment) {
			ft.hide(currFragment);
			if (chooseFragment.isAdded()) {
				ft.show(chooseFragment);
			} else {
				ft.add(layout_id, chooseFragment);
			}
			// Committing while allowing state loss keeps a switch made after onSaveInstanceState
			// from throwing.
			ft.commitAllowingStateLoss();
		}
		return chooseFragment;
	}

	/**
	 * 实现普通跳转(带bundle传参)
	 */
	public static void turnToNormalActivity(Activity mContext, Class<?> toActivity, Serializable bean) {

		Intent intent = new Intent();
		intent.setClass(mContext, toActivity);
		if (bean != null) {
			intent.putExtra("serializableBean", bean);
		}
		mContext.startActivity(intent);
	}

	/**
	 * 实现普通跳转(带result传参)
	 */
	public static void turnToNormalActivityForResult(Activity mContext, Class<?> toActivity, int requestCode,
			Serializable bean) {

		Intent intent = new Intent();
		intent.setClass(mContext, toActivity);
		if (bean != null) {
			intent.putExtra("bean", bean);
		}
		mContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * 实现普通fragment跳转(带result传参)
	 */
	public static void turnToNormalActivityForResultFragment(Fragment fragment, Class<?> toActivity, int requestCode,
			Serializable bean) {

		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), toActivity);
		if (bean != null) {
			intent.putExtra("bean", bean);
		}
		// Starting from the fragment routes the result to the fragment's onActivityResult.
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 实现选择图片
	 */
	public static void turnToChoosePict(Activity mContext, int requestCode) {

		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			mContext.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 实现调用相机拍照
	 */
	public static File turnToCamera(Activity mContext, int requestCode) throws Exception {
		File mCurrentPhotoFile = null;
		// Returns null after a toast when external storage is not mounted. Otherwise it returns
		// the file the camera writes to, which the caller must keep to read the photo when the
		// result arrives.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// A current-millisecond name gives each shot its own file in the storage root; a
			// createNewFile failure propagates to the caller.
			String mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			if (!mCurrentPhotoFile.exists()) {
				mCurrentPhotoFile.createNewFile();
			}
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			mContext.startActivityForResult(intent, requestCode);
		} else {
			Toast.makeText(mContext, "没有找到存储设备", Toast.LENGTH_SHORT).show();
		}

		return mCurrentPhotoFile;
	}
}
