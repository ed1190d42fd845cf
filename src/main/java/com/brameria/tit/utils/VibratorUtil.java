/*
 * Vibrates or plays a bundled sound, caching the system Vibrator and a single MediaPlayer from the
 * first context given; each audio call starts that same player.
 */
package com.brameria.tit.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.brameria.tit.R;

/**
 * 震动工具类
 * 
 */
public class VibratorUtil {
	private static Vibrator vib;
	private static MediaPlayer mediaPlayer;

	public static void Vibrate(Context con, long milliseconds) {
		if (null == vib) {
			vib = (Vibrator) con.getSystemService(Context.VIBRATOR_SERVICE);
		}
		vib.vibrate(milliseconds);
	}

	public static void audio(Context con) {
		if (null == mediaPlayer) {
			mediaPlayer = MediaPlayer.create(con, R.raw.find_one);
		}
		mediaPlayer.start();
	}
}
