package net.melsafen.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class SystemUtils {

	/**
	 * Reads an Android system property; def when it is missing or can't be read.
	 */
	public static String getSystemProperty(String key, String def) {
		try {
			Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
			return (String) get.invoke(null, key, def);
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * The phone's IMEI; throws where the app may not read it.
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * The text with its digits written as Persian digits.
	 */
	public static String getPersianText(String text) {
		if (text == null)
			return null;
		StringBuilder persian = new StringBuilder(text.length());
		for (char c : text.toCharArray())
			persian.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + c - '0') : c);
		return persian.toString();
	}

}
