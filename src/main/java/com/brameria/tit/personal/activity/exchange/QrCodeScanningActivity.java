/*
 * Scans QR codes from camera preview frames. A one-shot preview callback delivers one frame, which
 * is posted to a background decode thread where zxing's QRCodeReader tries to read it. The outcome
 * goes back to the main-thread handler, which either vibrates and opens SwapActivity with the
 * decoded text or requests the next frame, so only one frame is in flight at a time. The camera is
 * opened in onResume and released in onPause. The preview starts only once both the camera and the
 * surface exist, with hasSurface tracking the surface.
 */
package com.brameria.tit.personal.activity.exchange;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.utils.VibratorUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;

/**
 * 扫一扫：相机预览帧交给zxing识别二维码，识别出后去交换名片
 */
@SuppressWarnings("deprecation")
public class QrCodeScanningActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	@ViewInject(R.id.preview_view)
	private SurfaceView preview_view;

	private Camera camera;
	/**
	 * The surface may be created before or after the camera opens in onResume, so this flag lets
	 * whichever comes second start the preview.
	 */
	private boolean hasSurface;
	private HandlerThread decodeThread;
	// 识别线程
	private Handler decodeHandler;
	/**
	 * Used only on the decode thread, one frame at a time, and reset after each frame.
	 */
	private final QRCodeReader reader = new QRCodeReader();

	// 主线程：识别成功去交换，失败取下一帧
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.decode_succeeded:
				handleDecode((String) msg.obj);
				break;
			case R.id.decode_failed:
				// A failed frame asks for the next one, which keeps the scan loop going until a
				// code is read.
				requestPreviewFrame();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scanning);
		ViewUtils.inject(this);
		setMyTitle(this, "扫一扫", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The decode thread lives from here until onDestroy quits it.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			public void handleMessage(Message msg) {
				if (msg.what == R.id.decode) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
	}

	@Override
	public void initView() {
		preview_view.getHolder().addCallback(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			e.printStackTrace();
			showToast("无法打开相机");
			finish();
			return;
		}
		// If the surface is not ready yet, surfaceCreated starts the preview later.
		if (hasSurface) {
			startPreview(preview_view.getHolder());
		}
		// Kicks off the frame loop; each later frame is requested from the handler after a failed
		// decode.
		requestPreviewFrame();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before release so no frame is delivered for a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		decodeThread.quit();
		super.onDestroy();
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			// Rotates only the on-screen preview for portrait. Frames handed to onPreviewFrame
			// keep the sensor orientation.
			camera.setDisplayOrientation(90);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void requestPreviewFrame() {
		if (camera != null) {
			// A one-shot callback fires for one frame and then unregisters, so each further frame
			// needs a new request.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The frame width and height travel in arg1 and arg2, with the YUV bytes in obj.
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
	}

	/**
	 * 在识别线程里识别一帧(YUV)
	 */
	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		try {
			// The crop covers the whole frame, starting at 0,0 with the full width and height, and
			// is not mirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height,
					false);
			rawResult = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 这一帧没有二维码
		} finally {
			// Runs on success and failure alike, so no state carries from one frame to the next.
			reader.reset();
		}
		if (rawResult != null) {
			handler.obtainMessage(R.id.decode_succeeded, rawResult.getText()).sendToTarget();
		} else {
			handler.sendEmptyMessage(R.id.decode_failed);
		}
	}

	private void handleDecode(String result) {
		VibratorUtil.Vibrate(this, 200);
		Intent intent = new Intent(this, SwapActivity.class);
		intent.putExtra("result", result);
		startActivity(intent);
		// Finishing ends scanning after the first successful read.
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Repeated surfaceCreated calls start the preview at most once until surfaceDestroyed
		// clears the flag.
		if (!hasSurface) {
			hasSurface = true;
			if (camera != null) {
				startPreview(holder);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onClickEvent(View v) {

	}
}
