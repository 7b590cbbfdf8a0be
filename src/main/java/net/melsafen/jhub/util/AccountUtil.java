package net.melsafen.jhub.util;

import net.melsafen.jhub.CharkhoneSdkApp;

/**
 * The signed-in store account, kept in the app's preferences.
 */
public class AccountUtil {

	public static void saveAccountLogin(String username, String ticket) {
		UserPrefs.putString(CharkhoneSdkApp.getMe(), "PREFS_ACCOUNT_USERNAME", username);
		UserPrefs.putString(CharkhoneSdkApp.getMe(), "PREFS_ACCOUNT_TICKET", ticket);
	}

	/**
	 * Null until a login is saved.
	 */
	public static String getAccountTicket() {
		return UserPrefs.getString(CharkhoneSdkApp.getMe(), "PREFS_ACCOUNT_TICKET", null);
	}

}
