/*
 * Reply whose content parses directly into a RecommendProductContent model.
 */
package com.pritavel.shop.api.dto.account;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.account.RecommendProductContent;

public class RecommendProductDto extends BaseDTO {

  public RecommendProductContent content;
}
