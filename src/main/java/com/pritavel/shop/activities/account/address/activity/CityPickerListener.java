/*
 * Opens the region dialog at level 2 with the cities of addressInfo.prov_id, unless
 * AddressActivity.validateRegion stops it first.
 */
package com.pritavel.shop.activities.account.address.activity;

import android.view.View;

import com.pritavel.shop.R;

/**
 * The city field: picks among the chosen province's cities, once a province is chosen.
 */
class CityPickerListener implements View.OnClickListener {
    final AddressActivity activity;

    CityPickerListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A true result from validateRegion ends the click with no dialog.
        if (AddressActivity.validateRegion(activity, 2)) {
            return;
        }
        activity.showRegionDialog(activity.getString(R.string.selectcity3),
                activity.areaRepository.cityDao.listByProvinceId(activity.addressInfo.prov_id.toString()), 2);
    }
}
