/*
 * Reply whose content carries a single desc string.
 */
package com.pritavel.shop.api.dto;

import com.pritavel.pet.baseclass.BaseDTO;

public class DescDTO extends BaseDTO {
  public Desc content;

  public static class Desc {
    public String desc;
  }
}
