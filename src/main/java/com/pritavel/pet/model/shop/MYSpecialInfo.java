/*
 * Special topic with a title, a module container and a list of sale items.
 */
package com.pritavel.pet.model.shop;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

public class MYSpecialInfo extends MYData {
  public String title;
  public MYContainer templateList;
  public ArrayList<MYSaleItemInfo> contents;
}
