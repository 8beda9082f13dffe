/*
 * SimpleDraweeView whose constructors set a square aspect ratio unless one is already set. The
 * super constructor runs first, so a ratio read from XML attributes is already in place.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image view (loaded by ImageLoader) that keeps a width-to-height ratio: the side that is not
 * fixed by the layout follows the other. The ratio is 1 (square) unless setAspectRatio changes it.
 */
public class RatioImageView extends SimpleDraweeView {

    public RatioImageView(Context context) {
        super(context);
        initRatio();
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRatio();
    }

    private void initRatio() {
        // 0 is the unset value, so any ratio already set survives.
        if (getAspectRatio() == 0) {
            setAspectRatio(1.0f);
        }
    }
}
