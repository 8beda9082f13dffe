/*
 * Reply to the third-party login call, with content parsed into a ThreeLoginUserInfo.
 */
package com.pritavel.shop.api.dto.account;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.account.ThreeLoginUserInfo;

public class ThreeLoginDto extends BaseDTO {
  private static final long serialVersionUID = 1L;

  public ThreeLoginUserInfo content;
}
