/*
 * Cart message with a title and content text.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;

/**
 * 温馨提示
 */
public class MYCartMessage extends MYData {
  private static final long serialVersionUID = 2169330354687558092L;
  public String title;
  public String content;
}
