/*
 * One entry of a module's data list: type and url strings, a title, a picture and two price
 * values.
 */
package com.pritavel.pet.model.shop;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;

public class MYContext extends MYData {
  public String type;
  public String url;
  public String title;
  public MYImage pic;
  public float price;
  public float price_strick;
}
