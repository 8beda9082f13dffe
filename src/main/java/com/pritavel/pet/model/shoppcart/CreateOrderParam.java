/*
 * Request parameters for creating an order. Unlike the other models it does not extend MYData, and
 * invoice_type is a boxed Integer, so it can stay null.
 */
package com.pritavel.pet.model.shoppcart;

import java.util.ArrayList;

public class CreateOrderParam {
  public String address_id;
  public ArrayList<String> coupon_code_list;
  public String balance;
  public String remark;
  public String sale_item_id;
  public Integer invoice_type;
  public String invoice_title;
  public boolean used_freight_coupon;
  public boolean used_balance;
  public String seckill_id;// 秒杀id
}
