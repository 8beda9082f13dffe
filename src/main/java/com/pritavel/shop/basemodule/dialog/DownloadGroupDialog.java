/*
 * Shows a centered confirmation dialog that becomes a progress view once started. Tapping start
 * hides the header and the button row, reveals the content container and calls onConfirm. Callers
 * then drive the seek bar and its label through getSeekBar and getSeekBarText. Tapping cancel
 * calls onCancel and then dismisses. Both hooks are meant to be supplied by a subclass.
 */
package com.pritavel.shop.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritavel.shop.R;

public class DownloadGroupDialog extends Dialog implements View.OnClickListener {
	private View headerView;
	private SeekBar seekBar;
	private TextView seekBarText;
	private Button startButton;
	private Button cancelButton;
	private View buttonsView;
	private View contentContainer;

	public DownloadGroupDialog(Context context) {
		super(context, R.style.xg_dialog);

		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.activity_download_group);
		// Neither outside taps nor the back key close it, so in the first stage start or cancel is
		// the only way out.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		headerView = findViewById(R.id.view_dialog_header);
		contentContainer = findViewById(R.id.content_container);
		seekBar = (SeekBar) findViewById(R.id.mSeekBar);
		seekBarText = (TextView) findViewById(R.id.mSeekBarText);
		startButton = (Button) findViewById(R.id.start);
		cancelButton = (Button) findViewById(R.id.cancel);
		buttonsView = findViewById(R.id.view_dialog_buttons);
		startButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// The width is the screen width minus 40dp, rounded to pixels; on a 1080px screen at
		// density 3 that is 1080 - 120 = 960px.
		int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = screenWidth
				- (int) (getContext().getResources().getDisplayMetrics().density * 40 + 0.5f);
		getWindow().setAttributes(lp);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start:
			// After start, the header and buttons are gone and no control can close the dialog, so
			// whoever overrides onConfirm must dismiss it.
			headerView.setVisibility(View.GONE);
			contentContainer.setVisibility(View.VISIBLE);
			buttonsView.setVisibility(View.GONE);
			onConfirm();
			break;

		case R.id.cancel:
			onCancel();
			dismiss();
			break;

		}

	}

	// Must be overridden; the base implementation throws.
	public void onCancel() {
		throw null;
	}

	public SeekBar getSeekBar() {
		return seekBar;
	}

	public TextView getSeekBarText() {
		return seekBarText;
	}

	// Must be overridden; the base implementation throws.
	public void onConfirm() {
		throw null;
	}

	@Override
	public void show() {
		// An exception thrown while showing is printed and swallowed, so the caller carries on
		// with the dialog not shown.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
