/*
 * Opens the region dialog at level 4 with the towns of addressInfo.area_id, unless
 * AddressActivity.validateRegion stops it first.
 */
package com.pritavel.shop.activities.account.address.activity;

import android.view.View;

import com.pritavel.shop.R;

/**
 * The town field: picks among the chosen district's towns, once a district is chosen.
 */
class TownPickerListener implements View.OnClickListener {
    final AddressActivity activity;

    TownPickerListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A true result from validateRegion ends the click with no dialog.
        if (AddressActivity.validateRegion(activity, 4)) {
            return;
        }
        activity.showRegionDialog(activity.getString(R.string.select_town3),
                activity.areaRepository.townDao.listByAreaId(activity.addressInfo.area_id.toString()), 4);
    }
}
