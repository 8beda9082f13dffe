/*
 * Special block with a picture and its list of sale items.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shop.MYSaleItemInfo;

import java.util.ArrayList;

public class MYSpecialSystems extends MYData {

  public MYImage pic;
  public ArrayList<MYSaleItemInfo> container_sale_items;
}
