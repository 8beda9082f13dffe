/*
 * Coupon on the checkout page, identified by code and batch_code, with value, minimum price,
 * dates, range text and usability flags.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;

/**
 * 去结算页面优惠券
 */
public class MYCheckoutCouPonInfo extends MYData {
  public String code;
  public float value_price;
  public String expire_time;
  public String start_time;
  public String use_rang;
  public float min_price;
  public int is_unbridled;// 是否不限制 type为0时，返回0表示限制 type为1时，返回0就是不做任何限制
  public int is_useable;// 是否可用

  public String batch_code;

  /**
   * Equal only when batch_code and code both match. A null argument gives false. Another object
   * type throws ClassCastException, and a null batch_code here throws NullPointerException; both
   * are caught and turned into false.
   */
  @Override
  public boolean equals(Object obj) {
    try {
      MYCheckoutCouPonInfo obj2 = (MYCheckoutCouPonInfo) obj;
      if (obj2 != null) {
        if (batch_code.equals(obj2.batch_code) && code.equals(obj2.code)) {
          return true;
        }
      }
    } catch (Exception e) {
    }
    return false;
  }
}
