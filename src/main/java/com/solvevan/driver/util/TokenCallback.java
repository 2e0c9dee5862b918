/*
 * Callback for the speech token request. On success it stores access_token in a PreferenceStore
 * and, if text was passed along, calls speak again, so the pending text is played with the fresh
 * token. onTokenError and showError have empty bodies, so on failure the text is not spoken.
 */
package com.solvevan.driver.util;

import com.solvevan.driver.PcbApplication;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.YuYinTokenResData;

class TokenCallback extends ResponseCallback {

	final TtsManager player;
	private final String text;

	TokenCallback(TtsManager player, String text) {

		this.player = player;
		this.text = text;
	}

	@Override
	public void onSuccess(Object t) {
		saveTokenAndSpeak((YuYinTokenResData) t);

	}

	public void onTokenError(YuYinTokenResData resdata) {
	}

	@Override
	public void showError(String error) {
	}

	@Override
	public void onFailure(Object t) {
		onTokenError((YuYinTokenResData) t);
	}

	public void saveTokenAndSpeak(YuYinTokenResData resdata) {
		PreferenceStore preferenceStore = new PreferenceStore(
				PcbApplication.getInstance());
		preferenceStore.putString("access_token", resdata.getAccess_token());
		if (text != null) {
			player.speak(text);
		}
	}
}
