/*
 * Builds an alert dialog around one single-line text field whose OK button does not close it by
 * itself: show() swaps in a click handler that trims the text and hands it, with the dialog, to
 * the listener, which decides whether to dismiss. setTitleAndHint and setListener can be called
 * before show(), and the listener is read only at click time, so setting it later also takes
 * effect.
 */
package com.pritavel.shop.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.pritavel.shop.R;

/**
 * A dialog with one line of text input, e.g. a new nickname. OK hands the trimmed text to the
 * listener, which checks it and dismisses the dialog itself, so an invalid value keeps the dialog
 * open for editing. Cancel closes it.
 */
public class TokenInputDialog extends AlertDialog {

    /**
     * Told the text when OK is pressed; dismisses the given dialog when the text is accepted.
     */
    public interface InputConfirmListener {
        void onConfirm(String value, Dialog dialog);
    }

    private final EditText inputView;
    private InputConfirmListener listener;

    public TokenInputDialog(Context context) {
        super(context);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        // 20dp in pixels, rounded to the nearest: at density 2.0 this is (int) (40 + 0.5) = 40,
        // giving 40px left and right and 20px on top.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        setView(inputView, padding, padding / 2, padding, 0);
        // A null listener still lets Cancel close the dialog through AlertDialog's own button
        // handling.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.token_input_cancel), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(R.string.token_input_confirm), (DialogInterface.OnClickListener) null);
    }

    public void setTitleAndHint(int titleRes, int hintRes) {
        setTitle(titleRes);
        inputView.setHint(hintRes);
    }

    public void setListener(InputConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Replaces the button's own handler, which would dismiss before the listener could check
        // the text. The button exists once the dialog has been shown.
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Never null; blank or space-only input reaches the listener as an empty string.
                String value = inputView.getText().toString().trim();
                if (listener != null) {
                    listener.onConfirm(value, TokenInputDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }
}
