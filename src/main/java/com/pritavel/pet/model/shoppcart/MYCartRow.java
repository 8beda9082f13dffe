/*
 * Cart row parsed from camelCase JSON keys, which SerializedName maps onto the field names.
 * Integer flags such as isChecked and isSpu count as true only when they are 1. The getters build
 * "title: name" labels for size and style. The transient fields hold client-side position state
 * and the owning promotion, which Gson neither reads nor writes.
 */
package com.pritavel.pet.model.shoppcart;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

/**
 * *购物车商品信息
 * 
 */
public class MYCartRow extends MYData {
  private static final long serialVersionUID = -3195638138788986877L;
  public String cartRowId;
  @SerializedName("saleItemId")
  public String item_id;
  public String itemSku;
  @SerializedName("itemName")
  public String item_name;
  @SerializedName("quantity")
  public int item_quantity;
  @SerializedName("itemImg")
  public String item_pic;

  @SerializedName("salePrice")
  public double item_sale_price;
  @SerializedName("stockQuantity")
  public int item_stock;
  public String sizeTitle;
  public String stypeName;
  public String sizeName;
  public String styleTitle;
  public int isSpu;
  @SerializedName("isAvailable")
  public int isAvailable; // 判断这个商品是否下架了

  @SerializedName("promotionLists")
  // 判断这个可用的话就代表这个商品可以参与活动
  public ArrayList<MYPromotion> promotion_lists;

  @SerializedName("isChecked")
  public int is_select;

  /**
   * All four transient fields start as false or null and change only in code.
   */
  public transient boolean isInvalidProduct = false;
  public transient boolean islast = false;
  public transient boolean isfirst = false;
  public transient MYPromotion belong_promotion;// 所属活动

  /**
   * Gives "title: name"; for example, sizeTitle "Size" and sizeName "L" give "Size: L". An empty
   * or null sizeTitle gives "" whatever sizeName holds.
   */
  public String getSizeTitle() {
    return !TextUtils.isEmpty(sizeTitle) ? sizeTitle + ": " + sizeName : "";
  }

  /**
   * Same format for style, built from styleTitle and stypeName.
   */
  public String getStyleTitle() {
    return !TextUtils.isEmpty(styleTitle) ? styleTitle + ": " + stypeName : "";
  }

  /**
   * True when styleTitle, stypeName or sizeTitle is non-empty; TextUtils.isEmpty treats null as
   * empty.
   */
  public boolean hasSize() {
    return !TextUtils.isEmpty(styleTitle) || !TextUtils.isEmpty(stypeName) ||
        !TextUtils.isEmpty(sizeTitle) || !TextUtils.isEmpty(stypeName);
  }

  /**
   * Only an is_select value of 1 counts as selected.
   */
  public boolean isSelected() {
    return is_select == 1;
  }

  public boolean isSpu() {
    return isSpu == 1;
  }
}
