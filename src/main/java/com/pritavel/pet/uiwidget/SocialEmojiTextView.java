/*
 * Emoji text view that turns touches on ClickableSpan ranges into clicks, with pressed feedback.
 * setText always stores a spannable buffer, so onTouchEvent and setSpan can cast the text to
 * Spannable. mPressedSpan holds the span hit on ACTION_DOWN for the rest of the gesture: moving
 * off it drops it, ACTION_UP clicks it, and any other action or detaching clears it.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class SocialEmojiTextView extends EmojiconTextView {
	private Context mContext;
	private ClickableSpan mPressedSpan;

	public SocialEmojiTextView(Context context) {
		super(context);
		init(context);
	}

	public SocialEmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SocialEmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Moves the touch point into layout coordinates by removing the total padding and adding the
	 * scroll, then returns the first ClickableSpan at that character offset. Any exception gives
	 * null.
	 */
	private ClickableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {

		try {
			int x = (int) event.getX();
			int y = (int) event.getY();

			x -= textView.getTotalPaddingLeft();
			y -= textView.getTotalPaddingTop();

			x += textView.getScrollX();
			y += textView.getScrollY();

			Layout layout = textView.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			// An offset at or past the text length means the touch landed after the last
			// character.
			if (off >= textView.getText().length()) {
				return null;
			}
			ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);
			if (link.length > 0) {
				return link[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return null;
	}

	private void init(Context context) {
		this.mContext = context;
		this.setUseSystemDefault(false);
		this.setEmojiconSize((int) getTextSize());
	}

	/**
	 * Only MiYaClickSpan instances get the pressed flag. The redraw then shows or clears their
	 * pressed look.
	 */
	private void invalidateClickSpan(boolean b, TextView textView) {
		if (mPressedSpan instanceof MiYaClickSpan) {
			((MiYaClickSpan) mPressedSpan).isPressed = b;
		}
		textView.invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mPressedSpan = null;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		ClickableSpan pressedSpan = null;
		boolean result = false;
		CharSequence text = getText();

		TextView textView = this;
		if (text instanceof Spanned) {
			Spannable mSpannableString;
			try {

				mSpannableString = (Spannable) text;
			} catch (ClassCastException e) {
				e.printStackTrace();
				return false;
			}

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				mPressedSpan = null;
				pressedSpan = getPressedSpan(textView, mSpannableString, event);
				mPressedSpan = pressedSpan;

				if (mPressedSpan != null) {
					// Selecting the span's range highlights it. Returning true claims the gesture,
					// so later events come here.
					Selection.setSelection(mSpannableString, mSpannableString.getSpanStart(mPressedSpan), mSpannableString.getSpanEnd(mPressedSpan));
					invalidateClickSpan(true, textView);
					result = true;
				}

				break;

			case MotionEvent.ACTION_MOVE:
				pressedSpan = getPressedSpan(textView, mSpannableString, event);
				// Moving onto another span, or onto no span, cancels the press so that ACTION_UP
				// does not click.
				if (mPressedSpan != null && pressedSpan != mPressedSpan) {
					invalidateClickSpan(false, textView);
					mPressedSpan = null;
					Selection.removeSelection(mSpannableString);
				}

				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			default:

				if (mPressedSpan != null) {

					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPressedSpan.onClick(textView);

					}

					invalidateClickSpan(false, textView);
					result = false;

				}

				mPressedSpan = null;
				Selection.removeSelection(mSpannableString);
				break;

			}
		}

		// A touch that did not start on a span falls back to normal TextView handling.
		return result ? result : super.onTouchEvent(event);
	}

	public void setClickText(String text) {
		setText(text, BufferType.SPANNABLE);
	}

	public void setSpan(int start, int len, Object span) {
		int end = start + len;
		int length = String.valueOf(getText()).length();
		// Example: with 10 characters, start 8 and len 2 is applied, but start 8 and len 3 is
		// skipped.
		if (length > start && length >= end) {
			((Spannable) getText()).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {

		if (text == null) {
			text = "";
		}

		// The requested buffer type is ignored, so getText is always Spannable.
		super.setText(text, TextView.BufferType.SPANNABLE);
	}
}
