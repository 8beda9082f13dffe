/*
 * Opens the region dialog at level 1 with every province from the province DAO; unlike the lower
 * levels it is not checked by validateRegion first.
 */
package com.pritavel.shop.activities.account.address.activity;

import android.view.View;

import com.pritavel.shop.R;

/**
 * The province field: picks a province, which then leads on to its cities.
 */
class ProvincePickerListener implements View.OnClickListener {
    final AddressActivity activity;

    ProvincePickerListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRegionDialog(activity.getString(R.string.selectprovince), activity.areaRepository.provinceDao.listAll(), 1);
    }
}
