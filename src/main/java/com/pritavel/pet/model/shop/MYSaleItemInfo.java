/*
 * Sale item model with prices, stock, flags, images and optional seckill info. Its getters turn
 * missing or out-of-range values into display defaults. Stock is capped at 99 both as a number and
 * as text, and the seckill getters fall back to fixed values when seckill_info is absent.
 */
package com.pritavel.pet.model.shop;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;

import app.device.DeviceUtils;

import java.util.ArrayList;

/**
 * 商品明细
 */
public class MYSaleItemInfo extends MYData {
  /**
   * Holds one activity icon string; getMarkIconList builds these.
   */
  public static class IconNameData extends MYData {

    public IconNameData(String str) {
      name = str;
    }

    public String name;
  }

  /**
   * Transient, so Gson neither reads nor writes it; it stays false unless set in code.
   */
  public transient boolean isLeft;
  public String sale_item_id;
  public String sku_id;
  public String item_full_name;
  public ArrayList<MYImage> labels;
  public float sale_price;
  public float market_price;
  public int is_spu;
  public String source_desc;
  public int status;
  public String score_desc;
  public String desc_text;
  public boolean is_promote;
  public int stock;
  public int collect;
  public int is_seckill; // 是否秒杀，1是，2否
  public int is_replace; // 是否置换，1是，2否
  public float replace_sale_price;// 置换价格
  public int seckill_out; // 是否秒杀结束，1在售，2已结束
  public MYSecKillInfo seckill_info; // 秒杀信息

  public ArrayList<MYImage> show_image;
  public String name;
  public String name_added;
  public ArrayList<String> activity_icons;

  /**
   * Returns labels as it is, so the result can be null, unlike getShowImage.
   */
  public ArrayList<MYImage> getLabels() {
    return labels;
  }

  /**
   * Builds a new list on each call. It returns an empty list when DeviceUtils.isListEmpty reports
   * activity_icons empty; otherwise it holds one IconNameData per string, in the same order.
   */
  public ArrayList<IconNameData> getMarkIconList() {
    ArrayList<IconNameData> list = new ArrayList<IconNameData>();
    if (DeviceUtils.isListEmpty(activity_icons))
      return list;
    for (String s : activity_icons) {
      list.add(new IconNameData(s));
    }
    return list;
  }

  /**
   * Clamps stock to the range 1 to 99: 150 gives 99, 42 gives 42, and 0 or -3 give 1.
   */
  public int getMaxStock() {
    return stock > 99 ? 99 : stock <= 0 ? 1 : stock;
  }

  public String getName() {
    return (name == null ? "" : name);
  }

  public String getNameAdded() {
    return (name_added == null ? "" : name_added);
  }

  /**
   * Uses the url of the first shown image, or an empty string when show_image is null or empty.
   */
  public String getProductImage() {
    return show_image == null || show_image.isEmpty() ? "" : show_image.get(0).getUrl();
  }

  /**
   * Without seckill_info the id is "0", which MYSecKillInfo documents as no seckill.
   */
  public String getSeckillId() {
    return seckill_info == null ? "0" : seckill_info.seckill_id;
  }

  /**
   * Without seckill_info the status is 3, which MYSecKillInfo documents as ended.
   */
  public int getSeckillStatus() {
    return seckill_info == null ? 3 : seckill_info.seckill_status;
  }

  /**
   * A null show_image gives a new empty list that is not stored back.
   */
  public ArrayList<MYImage> getShowImage() {
    return show_image == null ? new ArrayList<MYImage>() : show_image;
  }

  /**
   * Text form of stock: 120 gives "99+" and 5 gives "5". Zero and negative values are shown
   * unchanged, for example "-2".
   */
  public String getStock() {
    return stock > 99 ? "99+" : stock + "";
  }

}
