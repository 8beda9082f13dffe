/*
 * Draws a strikethrough over its text from a set start offset to the end, applied inside the
 * overridden setText so that text set through setText gets the same treatment. setStartPosition
 * only stores the offset, so it takes effect with the next text set, while setDeleteLineEnable
 * reapplies the current text at once.
 */
package com.pritavel.shop.modules.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class DeleteLineTextView extends TextView {

    private int startPosition = 0;
    private boolean deleteLineEnabled = true;

    public DeleteLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Field initializers run only after the super constructor, so text set during inflation
        // went through the override with deleteLineEnabled still false; setting it again here adds
        // the strikethrough.
        setText(getText());
    }

    public void setDeleteLineEnable(boolean enable) {
        if (deleteLineEnabled == enable) {
            return;
        }
        deleteLineEnabled = enable;
        // Passes the current text, with its strikethrough removed when disabling, back through the
        // overridden setText so the current setting is applied to it.
        CharSequence text = getText();
        if (!enable && text instanceof Spanned) {
            SpannableString plain = new SpannableString(text);
            for (StrikethroughSpan old : plain.getSpans(0, plain.length(), StrikethroughSpan.class)) {
                plain.removeSpan(old);
            }
            text = plain;
        }
        setText(text);
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text is ignored and the previous text stays on screen.
        if (text == null) {
            return;
        }
        if (deleteLineEnabled == false) {
            super.setText(text, type);
            return;
        }
        StrikethroughSpan span = new StrikethroughSpan();
        SpannableString ss = new SpannableString(text);
        int totalLen = text.length();
        // Clamping keeps an offset past the end from throwing: for "9.99" (length 4),
        // startPosition 1 strikes ".99", while startPosition 6 gives an empty 4..4 span.
        ss.setSpan(span, Math.min(totalLen, startPosition), totalLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        super.setText(ss, type);
    }
}
