/*
 * EditText that tells a listener about the Back key before the input method handles it, then still
 * passes the key on to the default handling.
 */
package com.pritavel.shop.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class MiaEditText extends EditText {
	private OnBackPressListener backPressListener;

	public MiaEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key-up, or a null event, fires the listener, so one press notifies it once.
		if(keyCode == KeyEvent.KEYCODE_BACK && (event == null || event.getAction() == KeyEvent.ACTION_UP)){
			if(backPressListener != null)
				backPressListener.onBackPress();
		}
		return super.onKeyPreIme(keyCode, event);
	}

	public void setOnBackPressListener(OnBackPressListener listener) {
		this.backPressListener = listener;
	}

	public interface OnBackPressListener {
		public void onBackPress();
	}
}
