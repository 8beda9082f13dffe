/*
 * Pay platform option; isSelected is true only when is_defalut is 1, and type is parsed by
 * constant name.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;

public class PayPLat extends MYData {
  public enum PayType {
    wechat, alipay
  }

  public String name;
  public int is_defalut;
  public PayType type;

  public boolean isSelected() {
    return is_defalut == 1;
  }

}
