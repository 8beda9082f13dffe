/*
 * Reply whose content holds a single int count of news.
 */
package com.pritavel.shop.api.dto;

import com.pritavel.pet.baseclass.BaseDTO;

public class NewsCountDTO extends BaseDTO {
  public NewsCount content;

  public static class NewsCount{
    public int count;
  }
}
