/*
 * Shows a bottom-sheet menu for picking an avatar by camera or album, starts the chosen picker,
 * and turns a successful result into a downscaled JPEG. It decodes the picked image at reduced
 * size, re-encodes it, and writes a copy into the cache directory. It then finishes with
 * RESULT_OK, returning the bytes as "imgBytes" and the file path as "imgpath". cameraFile carries
 * the camera's output file from onClickEvent to onActivityResult. Cancel finishes with
 * RESULT_CANCELED; a failed read or write shows a toast and leaves the menu open.
 */
package com.brameria.tit.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.utils.TurnToActivityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选择头像：拍照或相册，返回压缩后的图片字节(imgBytes)和图片文件路径(imgpath)
 */
public class SelectPicActivity extends BaseActivity {

	@ViewInject(R.id.takephoto_text)
	private TextView takephoto_text;
	@ViewInject(R.id.album_text)
	private TextView album_text;
	@ViewInject(R.id.cancle_text)
	private TextView cancle_text;

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;
	// 头像最长边
	private static final int MAX_SIDE = 400;
	/**
	 * Set when the camera is launched. A camera result is used only if this is non-null, since the
	 * photo is read from this file rather than from the returned Intent.
	 */
	private File cameraFile;

	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_bottom_dialog);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		takephoto_text.setOnClickListener(this);
		album_text.setOnClickListener(this);
		cancle_text.setOnClickListener(this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.takephoto_text:// 拍照
			try {
				cameraFile = TurnToActivityUtils.turnToCamera(this, REQUEST_CAMERA);
			} catch (Exception e) {
				e.printStackTrace();
				showToast("无法打开相机");
			}
			break;
		case R.id.album_text:// 相册
			TurnToActivityUtils.turnToChoosePict(this, REQUEST_ALBUM);
			break;
		case R.id.cancle_text:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed picker sets no result here, so the menu stays open for another
		// try.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Uri uri = null;
		// The request code picks the source: the camera writes to cameraFile, while the album
		// returns a content Uri in the Intent data.
		if (requestCode == REQUEST_CAMERA && cameraFile != null) {
			uri = Uri.fromFile(cameraFile);
		} else if (requestCode == REQUEST_ALBUM && data != null) {
			uri = data.getData();
		}
		Bitmap bitmap = uri == null ? null : decodeUri(uri);
		if (bitmap == null) {
			showToast("读取图片失败");
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Re-encodes at quality 80, so an album PNG also comes back as JPEG.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		byte[] imgBytes = baos.toByteArray();
		// The millisecond timestamp gives each pick its own file name in the cache directory.
		File imgFile = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(imgFile);
			out.write(imgBytes);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			showToast("保存图片失败");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("imgBytes", imgBytes);
		intent.putExtra("imgpath", imgFile.getAbsolutePath());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 按头像大小缩小读取图片
	 */
	private Bitmap decodeUri(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			// The first pass has inJustDecodeBounds set, so it fills only outWidth and outHeight
			// and returns no pixels. The stream is consumed, so it is reopened for the real decode
			// below.
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sampleSize = 1;
			// Doubles the power-of-two sample size while the halved longest side would still reach
			// MAX_SIDE. For a 3000x2000 photo, 3000/2=1500 gives 2, 3000/4=750 gives 4, and
			// 3000/8=375 stops, so the image decodes at about 750x500. An image whose longest side
			// is under 800 keeps sampleSize 1.
			while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
