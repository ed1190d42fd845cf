/*
 * Shows the signed-in user's nickname, avatar and a QR code that encodes a card link built from
 * the server address and the stored username. The QR size depends on the container's on-screen
 * size, which is unknown until layout, so a one-shot global layout listener measures the
 * container, takes its smaller side minus 50dp, and renders a square code that includes the app
 * logo. The only click target opens the scanner. Both bitmaps are recycled in onDestroy.
 */
package com.brameria.tit.personal.activity.exchange;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.application.ImageLoaderOptions;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.util.DensityUtil;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.utils.TurnToActivityUtils;
import com.brameria.tit.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import qr.code.zxing.view.ZXingUtil;

/**
 * 二维码名片界面
 */

public class QrCodeGeneratedActivity extends BaseActivity {

	private CircleImageView userImage;
	private TextView userName;
	private ImageView createQrcodeImage;
	private String text;
	private Bitmap qrCodeBitmap;
	private LinearLayout scanningBut;
	private RelativeLayout layout;
	/**
	 * Width and height are set equal inside the layout listener and stay zero until it runs.
	 */
	private int width;
	private int height;
	private Bitmap bitmap;

	@Override
	public void setContentLayout() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qr_code_generated);
		ViewUtils.inject(this);
		setMyTitle(this, "名片二维码", true, R.drawable.back_blue,
				false, 0);
		dealBack(mContext);

	}

	@Override
	public void dealLogicBeforeInitView() {
		userImage = (CircleImageView) findViewById(R.id.user_image);
		userName = (TextView) findViewById(R.id.user_name);
		createQrcodeImage = (ImageView) findViewById(R.id.create_qrcode_image);
		scanningBut = (LinearLayout) findViewById(R.id.scanning_but);
		// This is the only view registered for clicks, so onClickEvent does not check the id.
		scanningBut.setOnClickListener(this);
		layout = (RelativeLayout) findViewById(R.id.layout);
		initDate();
	}

	public void initDate() {
		String username = SharedPrefHelper.getInstance().getNikeName();

		userName.setText(username);
		SharedPrefHelper.getInstance().getUserName();
		// The part after "username=" is what SwapActivity later pulls out of a scanned code's
		// "result" extra to look up this card.
		text = SoftApplication.softApplication.getAppInfo().serverAddress
				+ "/card/cardQuickLook" + "?username="
				+ SharedPrefHelper.getInstance().getUserName();

		// 测量二维码的宽和高
		ViewTreeObserver vto = layout.getViewTreeObserver();

		// Before the first layout pass the container reports a size of zero, so the QR code is
		// built only in this callback.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				// Removing the listener right away means the QR bitmap is built once and is not
				// rebuilt on every later layout pass.
				layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				// Example: a 1080x1600 px container at density 3 makes 50dp equal 150 px; height
				// is greater, so width = 1080 - 150 = 930 and the code is 930x930.
				if (layout.getHeight() > layout.getWidth()) {
					width = layout.getWidth()
							- DensityUtil.dip2px(QrCodeGeneratedActivity.this,
									50);
					height = width;
				} else {
					width = layout.getHeight()
							- DensityUtil.dip2px(QrCodeGeneratedActivity.this,
									50);
					height = width;
				}
				// The avatar loads only when a head image path is stored; otherwise the layout's
				// default image stays.
				if (!StringUtil.isNullOrEmpty(SharedPrefHelper.getInstance()
						.getHeadImgPath())) {
					String imagePath = SharedPrefHelper.getInstance()
							.getHeadImgPath();
					ImageLoader.getInstance().displayImage(imagePath,
							userImage, ImageLoaderOptions.options);

				}

				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_logo);
				// The logo bitmap is passed along with the link text and the square size.
				qrCodeBitmap = ZXingUtil.createQRCodeBitmap(bitmap, text,
						width, height, QrCodeGeneratedActivity.this);
				createQrcodeImage.setImageBitmap(qrCodeBitmap);

			}
		});

	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// 点击扫一扫
		TurnToActivityUtils.turnToNormalActivity(mContext,
				QrCodeScanningActivity.class, null);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check prevents a double recycle; if the activity closes before layout,
		// both bitmaps are still null and are skipped.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
			qrCodeBitmap.recycle();
			qrCodeBitmap = null;
		}

		System.gc();
	}

}
