/*
 * Stateless helpers used by the store screens for screen size, amount and phone text, the soft
 * keyboard, and the message shown for a failed store answer.
 */
package net.melsafen.jhub.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.NumberFormat;
import java.util.Locale;

import net.melsafen.jhub.CharkhoneSdkApp;
import net.melsafen.jhub.inappsdk.R;
import net.melsafen.jhub.json.SonSuccess;

public class GeneralUtil {

	public static boolean isTabletDevice(Context context) {
		// The mask keeps only the size bits; LARGE and the larger XLARGE pass, while NORMAL and
		// SMALL do not.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * An amount in Toman, digits grouped by thousands.
	 */
	public static String getTomanFormat(Long cost) {
		// Grouping uses US separators, so 12000 gives "12,000 " followed by the toman string; a
		// null cost prints as 0.
		return NumberFormat.getIntegerInstance(Locale.US).format(cost == null ? 0 : cost) + " "
				+ CharkhoneSdkApp.getMe().getString(R.string.toman);
	}

	/**
	 * An Iranian mobile number: 09xxxxxxxxx, or 9xxxxxxxxx after +98, 0098 or 98.
	 */
	public static boolean validateMobileNumber(String number) {
		// matches needs the whole string to fit; for example, 09121234567 and +989121234567 pass,
		// 0912 fails, and a null number throws.
		return number.matches("(\\+98|0098|98|0)9\\d{9}");
	}

	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * The server's own detail, or a message for the error code.
	 */
	public static String getErrorDetailStr(Context context, SonSuccess result) {
		// An empty detail counts as missing and falls through to the code.
		if (result.getErrorDetail() != null && result.getErrorDetail().length() > 0)
			return result.getErrorDetail();
		switch (result.getErrorCode()) {
			case 98:
				return context.getString(R.string.failed_connect);
			case 99:
				return context.getString(R.string.failed_empty_result);
			// Any other code is appended; for example, 5 gives the failed_service text followed by
			// " (5)".
			default:
				return context.getString(R.string.failed_service) + " (" + result.getErrorCode() + ")";
		}
	}

}
