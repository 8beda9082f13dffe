/*
 * TextView subclass that adds no behaviour of its own; both constructors pass straight to
 * TextView, so XML attributes, styles and spans apply unchanged.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain-text sibling of SocialEmojiTextView, used where the text has styled spans but no emoji
 * (the balance pages); it shows text as a TextView does.
 */
public class SocialTextView extends TextView {

    public SocialTextView(Context context) {
        super(context);
    }

    public SocialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
