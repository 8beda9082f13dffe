package com.pritavel.shop.modules.widget;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the Activity hosting the given CommonHeader when clicked; if the header's context is
 * not an Activity, the click does nothing.
 */
class HeaderFinishClickListener implements View.OnClickListener {
    final CommonHeader header;

    HeaderFinishClickListener(CommonHeader commonHeader) {
        this.header = commonHeader;
    }

    @Override
    public void onClick(View v) {
        if (this.header.getContext() instanceof Activity) {
            ((Activity) this.header.getContext()).finish();
        }
    }
}
