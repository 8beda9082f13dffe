/*
 * Reply whose content pairs verify_info with shop_info; either one stays null when its key is
 * absent.
 */
package com.pritavel.shop.api.dto.authen;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.pet.model.MYVerifyInfo;

public class AuthenDetailDTO extends BaseDTO {
  public AuthenDetail content;

  public static class AuthenDetail {
    public MYVerifyInfo verify_info;
    public MYShopInfo shop_info;
  }
}
