/*
 * Centered progress dialog with a changeable message: one constructor uses the default progress
 * layout and style, the other uses a layout given by the caller with a different style.
 */
package com.pritavel.shop.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.pritavel.shop.R;

public class ProgressDialog extends Dialog {
	private TextView messageView;

	public ProgressDialog(Context context) {
        super(context, R.style.my_progress_dialog);
		initView(R.layout.alert_progress_dialog);
	}

	/**
	 * The given layout must contain a TextView with id dialog_message, because setMessage writes
	 * to it without a check.
	 */
	public ProgressDialog(Context context, int resId) {
		super(context, R.style.black_progress_dialog);
		initView(resId);
	}

	private void initView(int resLayoutId) {
		getWindow().setGravity(Gravity.CENTER);
		setContentView(resLayoutId);
		setCanceledOnTouchOutside(false);
		messageView = (TextView) findViewById(R.id.dialog_message);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	@Override
	public void show() {
		try {
		    super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
