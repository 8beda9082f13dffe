/*
 * Reply whose content pairs an int total with the MYNewsInfo entries in lists.
 */
package com.pritavel.shop.api.dto;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYNewsInfo;

import java.util.ArrayList;

public class NewsListDTO extends BaseDTO {
  public NewsList content;

  public static class NewsList{
    public int total;
    public ArrayList<MYNewsInfo> lists;
  }
}
