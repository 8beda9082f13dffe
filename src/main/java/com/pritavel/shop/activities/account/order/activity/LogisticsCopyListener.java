/*
 * Copies a shipment's sheet code, trimmed, to the system clipboard and shows a short toast pinned
 * to the top of the screen. Any exception thrown along the way is only printed, so the user then
 * sees no toast.
 */
package com.pritavel.shop.activities.account.order.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pritavel.pet.model.order.MYExpress_info;
import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.R;

class LogisticsCopyListener implements View.OnClickListener {
    final MYExpress_info expressInfo;

    @Override
    public void onClick(View v) {
        try {
            String sheetCode = expressInfo.sheet_code;
            ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // A null sheet_code throws here and lands in the catch block, so nothing is copied and
            // no toast appears.
            cmb.setText(sheetCode.trim());
            Toast success = Toast.makeText(AppGlobals.getContext(), R.string.ordercode_logistic_copy_success, Toast.LENGTH_SHORT);
            success.setGravity(Gravity.TOP, 0, 0);
            success.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the express info is kept; the activity argument is not stored.
     */
    LogisticsCopyListener(LogisticsActivity activity, MYExpress_info expressInfo) {
        this.expressInfo = expressInfo;
    }
}
