/*
 * Callbacks each step screen of the merchant verification flow implements: expose the shared shop
 * record and post-success data, record a shop type, and advance.
 */
package com.pritavel.shop.activities.account.authen.activity;

import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.shop.api.dto.authen.AuthenPostSuccessDTO;

public interface AuthenFlowHost {
    AuthenPostSuccessDTO.AuthenPostSuccess getAuthenPostSuccess();

    void setShopType(int type);

    MYShopInfo getShopInfo();

    void goToNextStep();
}
