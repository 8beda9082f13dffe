package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the emojicon library's EmojiconTextView (not served by any registry): a TextView
 * for text with emoji. The library's own emoji pictures are not here, so emoji are always drawn
 * by the system font and setUseSystemDefault and setEmojiconSize change nothing.
 */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
    }

    /**
     * The emoji size in pixels.
     */
    public void setEmojiconSize(int pixels) {
    }
}
