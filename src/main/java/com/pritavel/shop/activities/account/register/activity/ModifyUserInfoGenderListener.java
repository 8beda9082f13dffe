/*
 * Applies the gender chosen in a list dialog to the user being edited. It also shows the matching
 * label and closes the dialog.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.content.DialogInterface;

import com.pritavel.shop.R;

class ModifyUserInfoGenderListener implements DialogInterface.OnClickListener {

    final ModifyUserInfoActivity activity;

    ModifyUserInfoGenderListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog index starts at 0 but the stored gender starts at 1. For example, which 0
        // stores gender 1 and shows gender_list[0].
        activity.user.gender = 1 + which;
        activity.genderItem.setVaule(activity.getResources().getStringArray(R.array.gender_list)[which]);
        dialog.dismiss();
    }

}
