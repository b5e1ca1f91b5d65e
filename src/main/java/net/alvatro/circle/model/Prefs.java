/*
 * Static access to the app's private "prefs" SharedPreferences file through TxpApp.instance, which
 * must be set before any call. Each write opens its own editor and commits at once, so it is
 * stored synchronously.
 */
package net.alvatro.circle.model;

import android.content.Context;
import android.content.SharedPreferences;

import net.alvatro.circle.TxpApp;

public class Prefs {

	/**
	 * All listed keys are removed in a single commit.
	 */
	public static void clearUserFlags() {
		getPrefs().edit()
				.remove("newFriend")
				.remove("pushTokenRegisterd")
				.remove("showSamples")
				.remove("showAddHint")
				.remove("latest_photo_id")
                .remove("show_invite_guide")
                .remove("show_invite_friend_guide")
                .remove("invited_role")
                .commit();
	}

	public static void putString(String key, String value) {
		getPrefs().edit().putString(key, value).commit();
	}

	/**
	 * Returns null when the key is absent.
	 */
	public static String getString(String key) {
		return getPrefs().getString(key, null);
	}

	public static void putBoolean(String key, boolean value) {
		getPrefs().edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getPrefs().getBoolean(key, defValue);
	}

	public static int getInt(String key, int defaultValue) {
		return getPrefs().getInt(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		getPrefs().edit().putInt(key, value).commit();
	}
	
	public static long getLong(String key, long defaultValue) {
		return getPrefs().getLong(key, defaultValue);
	}
	
	public static void putLong(String key, long value) {
		getPrefs().edit().putLong(key, value).commit();
	}

	public static String getStringOr(String key, String defValue) {
		return getPrefs().getString(key, defValue);
	}

	/**
	 * Looked up on every call rather than held in a field.
	 */
	private static SharedPreferences getPrefs() {
		return TxpApp.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}
}
