/*
 * Reply whose content is parsed straight into a MYAddressList model, with no wrapper class.
 */
package com.pritavel.shop.api.dto.account;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.account.MYAddressList;

public class AddressList extends BaseDTO {
  private static final long serialVersionUID = 6991483314059342479L;
  public MYAddressList content;
}
