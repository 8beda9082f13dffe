/*
 * Reply whose content is read as a plain string rather than as an object.
 */
package com.pritavel.shop.api.dto.account;

import com.pritavel.pet.baseclass.BaseDTO;

public class AddressUpdateDto extends BaseDTO {
  private static final long serialVersionUID = 6991483314059342479L;
  public String content;

}
