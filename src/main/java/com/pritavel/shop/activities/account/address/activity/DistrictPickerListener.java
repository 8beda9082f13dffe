/*
 * Opens the region dialog at level 3 with the districts of addressInfo.city_id, unless
 * AddressActivity.validateRegion stops it first.
 */
package com.pritavel.shop.activities.account.address.activity;

import android.view.View;

import com.pritavel.shop.R;

/**
 * The district field: picks among the chosen city's districts, once a city is chosen.
 */
class DistrictPickerListener implements View.OnClickListener {
    final AddressActivity activity;

    DistrictPickerListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A true result from validateRegion ends the click with no dialog.
        if (AddressActivity.validateRegion(activity, 3)) {
            return;
        }
        activity.showRegionDialog(activity.getString(R.string.selectarea3),
                activity.areaRepository.areaDao.listByCityId(activity.addressInfo.city_id.toString()), 3);
    }
}
