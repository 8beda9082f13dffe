/*
 * Delete button handler used in mode 2; it asks the pager controller to drop the image on screen.
 */
package com.pritavel.pet.preview.view;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{

    final MultiImageViewPagerSelectorActivity activity;

    DeleteClickListener(MultiImageViewPagerSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pagerController.deleteCurrent();
    }
}
