/*
 * Extends AutoCompleteTextView with one adapter whose entries are rebuilt on each filter pass: the
 * text before the first "@" joined to every suffix in R.array.widget_email_suffixes. The adapter's
 * own filter then keeps only the entries that start with the typed text, so whatever is typed
 * after "@" narrows the list. enoughToFilter and performFiltering both check isAuto, so with it
 * off no dropdown ever appears.
 */
package com.pritavel.shop.basemodule.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.pritavel.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Account input that, when turned on with setisAuto(true), offers complete e-mail addresses
 * while typing: the typed name followed by each common mail domain that matches what was typed
 * after "@". Picking one puts the whole address in the field. With it off, it is a plain input.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {
    /**
     * Read once in the constructor; their order is the order of the suggestions.
     */
    private final String[] suffixes;
    private final ArrayAdapter<String> suggestions;
    private boolean isAuto;

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        suffixes = context.getResources().getStringArray(R.array.widget_email_suffixes);
        // Starts empty; performFiltering fills it before each filter pass.
        suggestions = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line,
                new ArrayList<String>());
        // One typed character is enough to offer suggestions.
        setThreshold(1);
        setAdapter(suggestions);
        setOnFocusChangeListener(new AutoCompleteFocusListener(this));
    }

    /**
     * Turns the address suggestions on or off.
     */
    public void setisAuto(boolean auto) {
        isAuto = auto;
        if (!auto) {
            dismissDropDown();
        }
    }

    @Override
    public boolean enoughToFilter() {
        // Returns false while isAuto is off, so typing never opens the list in that mode.
        return isAuto && super.enoughToFilter();
    }

    /**
     * Rebuilds the suggestions for the typed name before the list is filtered by the typed text.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Empty text, or the mode turned off, closes any open list instead of filtering.
        if (!isAuto || text == null || text.length() == 0) {
            dismissDropDown();
            return;
        }
        String typed = text.toString();
        int at = typed.indexOf('@');
        // Example: "bob@g" gives the name "bob"; text without "@", such as "bob", is used whole as
        // the name.
        String name = at < 0 ? typed : typed.substring(0, at);
        // Text that starts with "@" has no name to complete, so nothing is offered.
        if (name.length() == 0) {
            dismissDropDown();
            return;
        }
        List<String> addresses = new ArrayList<String>();
        for (String suffix : suffixes) {
            addresses.add(name + suffix);
        }
        // The whole list is replaced before super filters, so addresses built from an earlier name
        // never show.
        suggestions.clear();
        suggestions.addAll(addresses);
        super.performFiltering(text, keyCode);
    }
}
