/*
 * Reply whose content parses directly into a MYShareInfo model.
 */
package com.pritavel.shop.api.dto.authen;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYShareInfo;

public class InviteDTO extends BaseDTO {
  public MYShareInfo content;
}
