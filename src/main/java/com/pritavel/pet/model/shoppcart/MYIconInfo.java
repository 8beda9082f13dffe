/*
 * Activity icon with an image, a link url and a display name.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;

/**
 * 商品活动标志
 */
public class MYIconInfo extends MYData {
  public MYImage icon;
  public String url;
  public String show_name;
}
