package com.pritavel.pet.model.shoppcart;

/**
 * 订单类型
 */
public enum CheckOutType {
  /**
   * Renaming a constant changes its name() and any text built from it.
   */
  normal, // 正常
  seckill, // 秒杀
  replace// 置换
}
