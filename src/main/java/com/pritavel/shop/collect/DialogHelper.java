/*
 * Builds and shows a two-button confirmation dialog and forwards each button press to a
 * ConfirmListener, filling in a default title and a blank message when they are null.
 */
package com.pritavel.shop.collect;

import android.app.Activity;
import android.content.DialogInterface;

import app.common.core.util.res.ResUtil;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.dialog.OptionDialog;

public class DialogHelper {
	public interface ConfirmListener {
		void onConfirm(DialogInterface dialog, int which);

		void onCancel(DialogInterface dialog, int which);
	}

	/**
	 * The button handlers here do not dismiss the dialog; the listeners in this package call
	 * dismiss themselves. With a null listener the handlers do nothing.
	 */
	public static void show(Activity context, String title, String msg, boolean cancalable, final ConfirmListener listener) {
		if (null == title) {
			title = ResUtil.getString(R.string.alert_title);
		}

		OptionDialog dialog = new OptionDialog(context, title);
		// A null message becomes a single space rather than null.
		dialog.setMessage(msg == null ? " " : msg);

		dialog.setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onConfirm(dialog, which);
				}
			}
		});
		String cancel = dialog.getContext().getString(R.string.cancel);
		dialog.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onCancel(dialog, which);
				}
			}
		});
		dialog.setCancelable(cancalable);
		dialog.show();
	}
}
