package com.pritavel.pet.model.shoppcart;

/**
 * 去结算的页面判断是去哪里的
 */
public enum PayCheckOutSourceType {
  /**
   * Each constant marks the flow that leads into checkout.
   */
  normal, // 正常去结算
  groupon, // 购物团去结算
  reward, // 悬赏去结算
  order// 订单支付
}
