/*
 * Adds no behaviour to TextView. The two constructors let it be created in code or inflated from
 * XML; the inflater calls the one with the attribute set.
 */
package com.pritavel.shop.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of the order pages (names and addresses); it shows text as a TextView does.
 */
public class MiaTextView extends TextView {

    public MiaTextView(Context context) {
        super(context);
    }

    public MiaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
