/*
 * Lazily created singleton that plays text as speech. speak starts a new thread with a
 * SpeechFetchRunnable per call, and that runnable reads preferences and mediaPlayer directly. stop
 * and PlayerStopTask synchronize on this instance, the same lock the runnable holds while
 * preparing and starting, so a stop waits until that step ends. fetchToken requests a token and
 * passes the text along so that TokenCallback can speak it afterwards.
 */
package com.solvevan.driver.util;

import android.media.MediaPlayer;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.PcbApplication;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.response.YuYinTokenResData;

import java.util.TimerTask;

public class TtsManager {

	private static TtsManager sInstance = null;

	PreferenceStore preferences;

	MediaPlayer mediaPlayer;

	private TtsManager() {

	}

	public static TtsManager getInstance() {
		if (sInstance == null) {
			sInstance = new TtsManager();
		}
		return sInstance;
	}

	public void speak(String text) {
		new Thread(new SpeechFetchRunnable(this, text)).start();
	}

	public synchronized void stop() {
		// Only a player that is currently playing is stopped and released. A player that has
		// finished is kept and reused by the next speech.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;

		}
	}

	/**
	 * Does the same as stop, but as a TimerTask that can be scheduled on a Timer.
	 */
	class PlayerStopTask extends TimerTask {

		@Override
		public void run() {
			synchronized (TtsManager.this) {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
		}
	}

	public void fetchToken(String text) {
		HttpRequest<YuYinTokenResData> request = new HttpRequest<YuYinTokenResData>();
		// Credentials go in the URL query, and the result is handled by TokenCallback.
		request.setUrl(ApiConstants.URL_BAIDU_OAUTH_TOKEN + "client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET");
		request.setMethod(HttpMethod.POST);
		request.setContentType(ApiConstants.ContentType.FORM);
		request.setResponseType(YuYinTokenResData.class);

		HttpRequester requester = new HttpRequester();
		requester.send(request, new TokenCallback(this, text),
				PcbApplication.getInstance());
	}
}
