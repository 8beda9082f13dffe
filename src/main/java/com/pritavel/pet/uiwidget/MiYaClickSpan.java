/*
 * Abstract ClickableSpan whose subclasses supply onClick. updateDrawState keeps the link styling
 * from super, removes the underline and paints the pressed background according to isPressed.
 */
package com.pritavel.pet.uiwidget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Tappable part of a text without underline; SocialEmojiTextView sets isPressed while the finger
 * is on it, and the span then gets a pale grey background.
 */
public abstract class MiYaClickSpan extends ClickableSpan {
    private static final int PRESSED_BACKGROUND = 0x33999999;

    public boolean isPressed;

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // 0 means no background, so the highlight goes away once isPressed is false again.
        ds.bgColor = isPressed ? PRESSED_BACKGROUND : 0;
    }
}
