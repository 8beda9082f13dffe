/*
 * Holds one invited user's record and turns its nullable fields into display values: getDesc,
 * getName and getUserIconUrl return an empty string in place of null, and getAuthenStatusIcon maps
 * the passed code to a drawable.
 */
package com.pritavel.pet.model.account;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYUser;
import com.pritavel.shop.R;

public class InviteUserInfo extends MYData {
    public String shop_name;
    public int passed;
    public String reward;
    public String reward_desc;
    public String user_id;
    public MYUser.MYHeadImage icon;

    public String getDesc() {
        if (reward_desc == null) {
            return "";
        }
        return reward_desc;
    }

    public String getUserIconUrl() {
        if (icon == null) {
            return "";
        }
        return icon.getIcon();
    }

    /**
     * The codes -1, 0 and 1 each get their own icon, and any other value falls through to
     * authen_pass_icon; for example, passed = 2 gives authen_pass_icon.
     */
    public int getAuthenStatusIcon() {
        int ret = 0;
        if (passed == -1) {
            ret = R.drawable.authen_failure;
        } else if (passed == 0) {
            ret = R.drawable.authen_none;
        } else if (passed == 1) {
            ret = R.drawable.authen_ing;
        } else {
            ret = R.drawable.authen_pass_icon;
        }
        return ret;
    }

    public String getName() {
        return shop_name == null ? "" : shop_name;
    }
}
