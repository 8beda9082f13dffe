/*
 * Focus listener for an EmailAutoCompleteTextView: when the field gains focus and already holds
 * text, it reruns filtering on that text so the suggestions can show again; losing focus or an
 * empty field does nothing.
 */
package com.pritavel.shop.basemodule.uiwidget;

import android.view.KeyEvent;
import android.view.View;

class AutoCompleteFocusListener implements View.OnFocusChangeListener {
    final EmailAutoCompleteTextView autoCompleteView;

    AutoCompleteFocusListener(EmailAutoCompleteTextView view) {
        autoCompleteView = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String text = autoCompleteView.getText().toString();
            if (!"".equals(text)) {
                autoCompleteView.performFiltering(text, KeyEvent.KEYCODE_UNKNOWN);
            }
        }
    }
}
