/*
 * Coupon with code, dates, range text, value, minimum price, a usable state, a reason text and a
 * free coupon name.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;

/**
 * 优惠券
 */
public class MYCouPonInfo extends MYData {
  public String code;
  public String start_time;
  public String expire_time;
  public String use_rang;
  public float value;
  public float min_price;
  public int if_usable;// 优惠券可用状态
  public String unuseable_msg;// 不可用原因
  public String free_coupon_name;

  /**
   * Only an if_usable value of 1 counts.
   */
  public boolean isExchange() {
    return if_usable == 1;
  }

}
