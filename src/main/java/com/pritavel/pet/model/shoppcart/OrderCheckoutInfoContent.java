/*
 * Checkout page response: the address from the address_info key, product lines, totals, tax,
 * shipping and balance text, seckill parameters and an is_enough_amount flag.
 */
package com.pritavel.pet.model.shoppcart;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.account.MYAddress;

import java.util.ArrayList;

/**
 * 去结算页面返回商品信息
 */
public class OrderCheckoutInfoContent extends MYData {
  private static final long serialVersionUID = 9052347779515976804L;
  @SerializedName("address_info")
  public MYAddress defaltAddress;
  public ArrayList<MYCheckoutProductInfo> list_item_info;
  public MYCheckoutTotal checkout_total;
  public String tax_desc;
  public String ship_desc;
  public String balance_desc;
  public SecKillCheckoutParam seckillParam;
  public int is_enough_amount;


}
