/*
 * Back button handler: returns the current selected path list to the caller under "select_result"
 * with RESULT_OK, reusing the launching intent, then closes the screen.
 */
package com.pritavel.pet.preview.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MultiImageViewPagerSelectorActivity activity;

    BackClickListener(MultiImageViewPagerSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        intent.putStringArrayListExtra("select_result", activity.selectedList);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
