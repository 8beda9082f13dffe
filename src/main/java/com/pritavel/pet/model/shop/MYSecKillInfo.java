/*
 * Seckill details read by MYSaleItemInfo, which falls back to id "0" and status 3 when this object
 * is absent.
 */
package com.pritavel.pet.model.shop;

import com.pritavel.pet.baseclass.MYData;

public class MYSecKillInfo extends MYData {
  public String seckill_id; // 秒杀id，0没秒杀
  public int seckill_status; // 秒杀状态，1即将开始，2正在开始，3已结束,4已售完
  public String start_time; // 开始时间
  public String end_time; // 结束时间
  public int seconds; // 秒杀剩余时间
}
