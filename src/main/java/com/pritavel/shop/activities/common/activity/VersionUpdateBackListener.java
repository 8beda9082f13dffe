/*
 * Closes the About screen when its header back button is clicked, by finishing the activity it was
 * built with.
 */
package com.pritavel.shop.activities.common.activity;

import android.view.View;

public final class VersionUpdateBackListener implements View.OnClickListener {
    public final VersionUpdateActivity activity;

    public VersionUpdateBackListener(VersionUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
