/*
 * Promotion on a sale item: title, type and text fields, a time range, threshold and reduction
 * amounts, style and amount type codes, a selected gift index and the gift items.
 */
package com.pritavel.pet.model.shop;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

/**
 * 商品活动
 */
public class MYPromotionInfo extends MYData {
  public String title;
  public String type;
  public String exten;
  public String intro;
  public String start_time;
  public String end_time;
  public String id_tag;
  public float full_money;
  public float reduce_money;
  public boolean is_valid;// 优惠精选活动标志
  public int seleted_gift;// 单商品有效; 选中礼品;0为未选中第一个; 为号为第二个
  public int full_money_type;// 满减样式: 1.省18元(减), 2.满11件即可参加
  public int account_type;// 优惠值type: 1-金额/2-数量
  public ArrayList<MYSaleItemInfo> gift_lists;// 赠送商品信息

}
