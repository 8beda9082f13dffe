/*
 * SKU identity for a sale item, compared only by its style and size value ids.
 */
package com.pritavel.pet.model.shop;

import com.pritavel.pet.baseclass.MYData;

/**
 * 商品明细
 */
public class MYItemSkuInfo extends MYData {
  public String sku_id;
  public String sale_item_id;
  public int style_value_id;
  public int size_value_id;

  /**
   * Two infos are equal when size_value_id and style_value_id both match, and sku_id and
   * sale_item_id are ignored. For example, style 3 with size 5 equals any other style 3, size 5
   * info. A null argument or an object of another type gives false.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof MYItemSkuInfo)) {
      return false;
    }
    try {
      MYItemSkuInfo info = (MYItemSkuInfo) obj;
      boolean size = this.size_value_id == info.size_value_id;
      boolean style = this.style_value_id == info.style_value_id;
      return size && style;

    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
