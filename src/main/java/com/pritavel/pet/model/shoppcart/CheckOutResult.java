/*
 * Checkout result: available pay platforms, success tips, a cross order flag, the deal price and a
 * super order code.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

public class CheckOutResult extends MYData {
  private static final long serialVersionUID = 441068528729388628L;
  public ArrayList<PayPLat> list_pay_plat;
  public String order_success_tips;
  public int have_cross_order;
  public float deal_price;
  public String super_order_code;
}
