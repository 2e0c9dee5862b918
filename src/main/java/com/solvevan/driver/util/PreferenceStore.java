/*
 * Wraps one SharedPreferences file with a single editor fetched at construction. Every put, remove
 * and clear commits synchronously at once, and getters return an empty string or 0 for missing
 * keys.
 */
package com.solvevan.driver.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

@SuppressLint("CommitPrefEdits")
public class PreferenceStore {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private String prefsName = "SP_LSJ";
	private int mode = Context.MODE_PRIVATE;

	public PreferenceStore(Context context) {
		prefs = context.getSharedPreferences(prefsName, mode);
		editor = prefs.edit();
	}

	/**
	 * These parameters shadow the fields, so the given name and mode open the file while the
	 * prefsName and mode fields keep their defaults.
	 */
	public PreferenceStore(Context context, String prefsName, int mode) {
		prefs = context.getSharedPreferences(prefsName, mode);
		editor = prefs.edit();
	}

	public void putAll(Map<String, String> maps) {
		for (String key : maps.keySet()) {
			editor.putString(key, maps.get(key));
		}
		editor.commit();
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public void clear() throws Exception {
		editor.clear();
		editor.commit();
	}

	public void remove(String key) {
		editor.remove(key);
		editor.commit();
	}

	public String getString(String key) {
		return prefs != null ? prefs.getString(key, "") : "";
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public int getInt(String key) {
		return prefs != null ? prefs.getInt(key, 0) : 0;
	}

	/**
	 * Returns the shared editor; edits made through it without a commit are written by the next
	 * put, remove or clear here.
	 */
	public SharedPreferences.Editor getEditor() {
		return editor;
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}
}
