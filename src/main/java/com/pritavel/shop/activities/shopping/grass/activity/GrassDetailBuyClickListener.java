/*
 * Handles taps on the detail screen's bottom bar using the activity's grassInfo: status 2 opens
 * the sale item's product detail, and a status other than 1 with selected not 1 calls the
 * AuthGuard tip. Every other state ignores the tap.
 */
package com.pritavel.shop.activities.shopping.grass.activity;

import android.view.View;

import com.pritavel.shop.basemodule.router.ActivityNavigator;

class GrassDetailBuyClickListener implements View.OnClickListener
{
    final GrassDeatailActivity activity;

    GrassDetailBuyClickListener(GrassDeatailActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (activity.grassInfo.selected_status == 2) {
            ActivityNavigator.openProductDetail(activity, activity.grassInfo.sale_item_id, null);
        }
        else if (activity.grassInfo.selected_status != 1 && activity.grassInfo.selected != 1) {
            activity.presenter.showGrassBuyAuthTip();
        }
    }
}
