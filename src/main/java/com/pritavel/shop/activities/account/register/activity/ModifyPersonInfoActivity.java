/*
 * Subclass of ModifyUserInfoActivity that retitles the header and, on a 200 result, sets the login
 * flag to 1 and closes.
 */
package com.pritavel.shop.activities.account.register.activity;

import app.device.DeviceUtils;
import com.pritavel.shop.R;
import com.pritavel.shop.data.setup.AppPreferences;

public class ModifyPersonInfoActivity extends ModifyUserInfoActivity {
    @Override
    public void handleModifyResult(int paramInt) {
        // Only 200 is handled here; any other code leaves the screen open with no message.
        if (paramInt == 200) {
            DeviceUtils.showToastRes(R.string.modifyusersuccs_first);
            AppPreferences.setIsLogin(1);
            finish();
        }
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        this.commonHeader2.getTitleTextView().setText(R.string.modifyuserinfo_first);
    }
}
