package net.melsafen.jhub.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.melsafen.jhub.inappsdk.R;

public class DialogPal {

	/**
	 * Shows a message with an OK button; onDismiss runs however the dialog is closed.
	 */
	public static AlertDialog alert(Context context, String title, String message,
			DialogInterface.OnDismissListener onDismiss) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, null).create();
		dialog.setOnDismissListener(onDismiss);
		dialog.show();
		return dialog;
	}

}
