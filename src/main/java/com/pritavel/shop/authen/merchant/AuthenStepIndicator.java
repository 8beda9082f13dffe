/*
 * Wraps the step bar view and repaints every child on each setStep call, so the marks never depend
 * on earlier calls.
 */
package com.pritavel.shop.authen.merchant;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavel.shop.R;

/**
 * The step bar of merchant authentication (R.id.authen_step): its children are the steps in order
 * (shop type, licence, shop info, result). The steps up to the current one are marked done.
 */
class AuthenStepIndicator {
    private final ViewGroup stepsView;

    AuthenStepIndicator(View stepView) {
        // The view passed in must be a ViewGroup, or this cast throws.
        this.stepsView = (ViewGroup) stepView;
    }

    /**
     * Marks steps 0 to step (zero-based) as reached and the rest as not.
     */
    void setStep(int step) {
        for (int i = 0; i < stepsView.getChildCount(); i++) {
            View child = stepsView.getChildAt(i);
            // Example: setStep(1) on four steps selects children 0 and 1 and clears 2 and 3; a
            // negative step clears them all.
            child.setSelected(i <= step);
            // Only text steps get the colour change; any other child shows its progress through
            // the selected state alone.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(child.getResources().getColor(i <= step ? R.color.app_color : R.color.color_9));
            }
        }
    }
}
