/*
 * Runs on the worker thread that TtsManager.speak starts for each text. With a stored access
 * token, it builds a text-to-audio URL and plays it through the shared MediaPlayer while holding
 * the TtsManager lock. Without a token, it calls fetchToken, and TokenCallback stores the new
 * token and calls speak again. A playback failure clears the token.
 */
package com.solvevan.driver.util;

import android.media.MediaPlayer;

import com.solvevan.driver.PcbApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SpeechFetchRunnable implements Runnable {

	final TtsManager player;
	private final String text;

	SpeechFetchRunnable(TtsManager player, String text) {
		this.player = player;
		this.text = text;
	}

	@Override
	public void run() {
		// Spaces become commas before encoding, so "a b" is sent as "a,b".
		String content = text.replaceAll(" ", ",");
		// Created lazily from the application context on first use.
		if (player.preferences == null) {
			player.preferences = new PreferenceStore(
					PcbApplication.getInstance());
		}
		String token = player.preferences.getString("access_token");
		if (!token.equals("") && token != null) {
			String url = ApiConstants.URL_BAIDU_TEXT2AUDIO
					+ "tex="
					+ encode(content)
					+ "&lan=zh&ctp=1&vol=9" + "&cuid="
					+ encode(AppUtils.getDeviceId(PcbApplication.getInstance())) + "&tok=" + encode(token);
			// One speech at a time uses the shared player.
			synchronized (player) {
				// A reused player is reset to the idle state so setDataSource can be called again.
				if (player.mediaPlayer == null) {
					player.mediaPlayer = new MediaPlayer();
				} else {
					player.mediaPlayer.seekTo(0);
					player.mediaPlayer.reset();
				}

				try {
					player.mediaPlayer.setDataSource(url);
					// prepare blocks until the stream is ready, which is why this runs off the
					// main thread.
					player.mediaPlayer.prepare();
					player.mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
					// The token may have expired: the next speech fetches a new one.
					player.preferences.putString("access_token", "");
				}
			}
		} else {
			player.fetchToken(content);
		}
	}

	/**
	 * Returns "" for null. UTF-8 is always supported, so the checked exception is rewrapped as
	 * unchecked.
	 */
	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
