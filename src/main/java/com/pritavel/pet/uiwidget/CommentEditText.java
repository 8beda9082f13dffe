/*
 * EditText that enforces a length limit and reports state changes to one EditBackListener. After
 * every edit, a TextWatcher runs onTextEdited. That method first trims overlong text unless the
 * listener keeps it, then reports any change between blank and non-blank. A layout-change listener
 * compares the line count with multiLine and reports when the text crosses one line. onKeyPreIme
 * lets the listener take the back key. hasText and multiLine start false, so the first non-blank
 * text and the first wrap are each reported once.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Input for remarks and titles with a character limit (setFontNum): text past the limit is cut
 * off and the EditBackListener is told. The listener also hears when the text turns empty or
 * non-empty, when the text goes from one line to several or back, and the back key.
 * The limit is kept by a text watcher, so input filters set later don't replace it.
 */
public class CommentEditText extends EditText {
    private int fontNum;
    private EditBackListener editBackListener;
    /**
     * Whether the text held non-whitespace at the last check. Only a change of it is reported, so
     * OnVisibleSend fires once per switch, not once per keystroke.
     */
    private boolean hasText;
    /**
     * Line state seen at the last layout. It starts false, which matches a single empty line.
     */
    private boolean multiLine;

    public CommentEditText(Context context) {
        this(context, null);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextEdited(s);
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The line count is only right after layout, which is why it is checked here and
                // not in the text watcher.
                boolean lines = getLineCount() > 1;
                if (lines != multiLine) {
                    multiLine = lines;
                    if (editBackListener != null) {
                        editBackListener.OnLineChange(lines);
                    }
                }
            }
        });
    }

    private void onTextEdited(Editable s) {
        // With a limit of 10 and 12 characters typed or pasted, the characters at positions 10 and
        // 11 are removed unless OnFontOver returns true. With no listener, the text is always cut.
        if (fontNum > 0 && s.length() > fontNum) {
            if (editBackListener == null || !editBackListener.OnFontOver()) {
                // Cutting the text calls this method again, with the text now within the limit.
                s.delete(fontNum, s.length());
                // The nested call caused by the delete has already run the blank check on the cut
                // text.
                return;
            }
        }
        // Whitespace alone counts as empty, so typing only spaces never reports visible.
        boolean nowHasText = s.toString().trim().length() > 0;
        if (nowHasText != hasText) {
            hasText = nowHasText;
            if (editBackListener != null) {
                editBackListener.OnVisibleSend(nowHasText);
            }
        }
    }

    /**
     * Most characters the text may have; 0 or less means no limit.
     */
    public void setFontNum(int num) {
        fontNum = num;
        Editable text = getText();
        // Text already longer than the new limit is cut here directly, without asking OnFontOver.
        // The watcher call that follows sees text within the limit.
        if (text != null && num > 0 && text.length() > num) {
            text.delete(num, text.length());
        }
    }

    public void setEditBackListener(EditBackListener listener) {
        // Replaces any earlier listener. null silences all reports while the limit still holds.
        editBackListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back is seen here before the input method closes the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && editBackListener != null && editBackListener.OnBackPressed()) {
            // Only the key-up is consumed; the matching key-down still goes to super.
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface EditBackListener {
        /**
         * The text turned non-empty (true) or empty (false), e.g. to show a send button.
         */
        void OnVisibleSend(boolean visible);

        /**
         * The text now takes several lines (true) or one (false). The result is not used.
         */
        boolean OnLineChange(boolean multiLine);

        /**
         * The text went past the limit; return true to keep it, false to have it cut back.
         */
        boolean OnFontOver();

        /**
         * The back key was pressed while editing; return true to take the key.
         */
        boolean OnBackPressed();
    }

    /**
     * EditBackListener doing nothing, for listeners that need only some of the calls.
     */
    public static class SimpleEditBackListener implements EditBackListener {
        @Override
        public void OnVisibleSend(boolean visible) {
        }

        @Override
        public boolean OnLineChange(boolean multiLine) {
            return false;
        }

        @Override
        public boolean OnFontOver() {
            // false, so overlong text is cut back.
            return false;
        }

        @Override
        public boolean OnBackPressed() {
            // false, so the back key goes on to the default handling.
            return false;
        }
    }
}
