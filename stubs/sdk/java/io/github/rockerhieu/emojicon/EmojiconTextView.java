package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the emojicon library's EmojiconTextView (not served by any registry): a TextView
 * for text with emoji. The library's own emoji pictures are not here, so emoji are always drawn
 * by the system font; setUseSystemDefault and setEmojiconSize keep the settings they are given.
 */
public class EmojiconTextView extends TextView {

    private boolean useSystemDefault;
    private int emojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        emojiconSize = (int) getTextSize();
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }

    /**
     * The emoji size in pixels.
     */
    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
    }
}
