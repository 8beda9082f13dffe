/*
 * Check box handler: passes the photo on screen to toggleSelection, which adds or removes its path
 * and refreshes the commit label.
 */
package com.pritavel.pet.preview.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final MultiImageViewPagerSelectorActivity activity;

    ToggleClickListener(MultiImageViewPagerSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MultiImageViewPagerSelectorActivity.toggleSelection(activity, activity.pagerController.getCurrentPhoto());
    }
}
