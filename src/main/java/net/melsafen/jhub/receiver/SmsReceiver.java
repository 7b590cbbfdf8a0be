/*
 * Handles incoming SMS broadcasts, but only within UserPrefs.WAIT_FOR_SMS_TIMEOUT of the stored
 * waiting timestamp. It joins the message parts and checks the sender against two registration
 * numbers. When the market id is "2" and the body mentions "IranCell", it takes the first run of
 * digits as a verification code and rebroadcasts it to the app's own package. Any failure is
 * caught and only printed.
 */
package net.melsafen.jhub.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.melsafen.jhub.CharkhoneSdkApp;
import net.melsafen.jhub.inappsdk.R;
import net.melsafen.jhub.jstore.activity.InAppFacadeActivity;
import net.melsafen.jhub.util.UserPrefs;

public class SmsReceiver extends BroadcastReceiver {

	private static final String TAG = "SmsReceiver";

	private static final String CHARKHONEH_REG_SMS_NUMBER = "500014441444";
	private static final String IRANCELL_REG_SMS_NUMBER = "738222";

	private Context getContext() {
		return CharkhoneSdkApp.getMe();
	}

	/**
	 * This is a substring test, so a sender address with a country prefix or other characters
	 * around the number still matches.
	 */
	private boolean isCharkhonehRegistrationSms(String num) {
		return num.contains(CHARKHONEH_REG_SMS_NUMBER);
	}

	private boolean isIrancellPaymentRegSms(String num) {
		return num.contains(IRANCELL_REG_SMS_NUMBER);
	}

	private void sendMtnCode(final String msgBody) {
		if (msgBody != null && getContext() != null) {
			// Takes the first run of at least four digits: "code 12345 valid" yields "12345",
			// while "pin 123" yields no match and nothing is sent.
			Matcher m = Pattern.compile("\\d{4,}").matcher(msgBody);
			if (m.find()) {
				String verifyCode = m.group();

				Intent i = new Intent(InAppFacadeActivity.getVerifyCodeAction());
				// setPackage limits delivery of the code broadcast to receivers in this app's own
				// package.
				i.setPackage(getContext().getPackageName());
				i.putExtra("verifyCode", verifyCode);
				getContext().sendBroadcast(i);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Log.d(CharkhoneSdkApp.TAG, "SmsReceiver#Received sms");

			// abs also counts a timestamp that lies in the future as elapsed time; with no stored
			// value the default 0 makes the difference the whole current time, so handling is
			// skipped.
			long waitForSms = Math.abs(System.currentTimeMillis() - UserPrefs.getLong(context,
					"PREFS_WAITING_FOR_SMS_TIMESTAMP", 0L));
			if (waitForSms < UserPrefs.WAIT_FOR_SMS_TIMEOUT) {
				SmsMessage[] msgs = null;
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Object[] pdus = (Object[]) bundle.get("pdus");
					msgs = new SmsMessage[pdus.length];
					for (int i = 0; i < msgs.length; i++) {
						msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					}
				}

				// A long SMS arrives as several PDUs, whose bodies are joined in order before
				// matching.
				StringBuilder bodyText = new StringBuilder();
				for (SmsMessage currentMessage : msgs) {
					bodyText.append(currentMessage.getMessageBody());
				}

				String msgBody = bodyText.toString();
				// The sender is read from the first part only.
				final String sender = msgs[0].getOriginatingAddress();

				if (isCharkhonehRegistrationSms(sender) || isIrancellPaymentRegSms(sender)) {
					String marketId = getContext().getResources().getString(R.string.marketId);
					if (marketId.equals("2")) {
						if (msgBody.contains("IranCell"))
							sendMtnCode(msgBody);
					}
				}
			} else {
				Log.d(CharkhoneSdkApp.TAG, "SmsReceiver#Skipped sms handling for timeout passed.");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
