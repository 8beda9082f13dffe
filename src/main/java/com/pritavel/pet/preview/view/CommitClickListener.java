/*
 * Commit button handler for modes other than 2: returns the selected paths under "select_result"
 * with RESULT_OK and finishes.
 */
package com.pritavel.pet.preview.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CommitClickListener implements View.OnClickListener {
    final MultiImageViewPagerSelectorActivity activity;

    CommitClickListener(MultiImageViewPagerSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected, the photo on screen is added so a shown page is never returned as
        // an empty result; e.g. an empty list while page 3 is shown returns that one path.
        if (activity.selectedList != null && activity.selectedList.size() <= 0
                && activity.pagerController.getCurrentPhoto() != null) {
            String filepath = activity.pagerController.getCurrentPhoto().path;
            activity.selectedList.add(filepath);
        }
        Intent intent = activity.getIntent();
        intent.putStringArrayListExtra("select_result", activity.selectedList);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
