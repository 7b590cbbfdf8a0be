package net.melsafen.jhub.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's values kept in the app's preferences.
 */
public class UserPrefs {

	/**
	 * How long after the number is sent an SMS code is taken, in milliseconds.
	 */
	public static final long WAIT_FOR_SMS_TIMEOUT = 2 * 60 * 1000L;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("jhub", Context.MODE_PRIVATE);
	}

	public static long getLong(Context context, String key, long def) {
		return prefs(context).getLong(key, def);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).apply();
	}

	public static String getString(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

}
