/*
 * Cart promotion parsed from JSON, where SerializedName maps the camelCase keys and the type
 * strings onto PromotionType constants. Each PromotionType resolves its own label and color
 * resource, and its toString returns the label. The promotion holds its gift list and the cart
 * rows it covers. Its getters handle a missing type and read is_valid as true only when it is 1.
 */
package com.pritavel.pet.model.shoppcart;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.shop.R;

import app.common.core.util.res.ResUtil;

import java.util.ArrayList;

/**
 * *购物车中广告的实体集合
 * 
 */
public class MYPromotion extends MYData {

  /**
   * Wire values such as "full_gift" map to constants; Gson leaves type null for a string that
   * matches none of them.
   */
  public enum PromotionType {
    @SerializedName("normal_reduce")
    Normal_Reduce,
    @SerializedName("normal_gift")
    Normal_Gift,
    @SerializedName("full_gift")
    Full_Gift,
    @SerializedName("full_reduce")
    Full_Reduce,
    @SerializedName("bargain_price")
    Bargain_Price;

    /**
     * The two gift types share one label, the two reduce types share another, and Bargain_Price
     * has its own, each looked up through ResUtil.getString. The default branch gives "" for any
     * constant not listed.
     */
    public String getLabel() {
      switch (this) {
        case Full_Gift:
        case Normal_Gift:
          return ResUtil.getString(R.string.normal_gift_label);
        case Normal_Reduce:
        case Full_Reduce:
          return ResUtil.getString(R.string.normal_reduce_label);
        case Bargain_Price:
          return ResUtil.getString(R.string.bargain_price_label);
        default:
          return "";
      }
    }

    /**
     * Every current constant maps to the same color resource id; 0 comes back only for a constant
     * not listed in the switch.
     */
    public int getColor() {
      switch (this) {
        case Normal_Reduce:
        case Normal_Gift:
        case Full_Gift:
        case Full_Reduce:
        case Bargain_Price:
          return R.color.product_detail_normal_promotion_label_color;
      }
      return 0;
    }

    /**
     * Returns the label instead of the constant name, so string concatenation shows the label; use
     * name() to get the constant name.
     */
    @Override
    public String toString() {
      return getLabel();
    }

  }

  private static final long serialVersionUID = 6229241466402704179L;

  @SerializedName("promotionId")
  public String promotionId;
  @SerializedName("promotionType")
  public PromotionType type;
  @SerializedName("promotionName")
  public String title;
  @SerializedName("isValid")
  public int is_valid;// 是否有效 false为无效使用
  @SerializedName("listGifts")
  public ArrayList<ShoppCartGifInfo> gift_lists; // 优惠标签,这里是赠品
  public ArrayList<MYCartRow> listItemInfos; // 项目

  /**
   * Gives an empty string when type is null, unlike getPromotionTypeText, which returns null in
   * that case.
   */
  public String getLabel() {
    return type != null ? type.getLabel() : "";
  }

  /**
   * Returns title as it is, possibly null.
   */
  public String getPromotionShowTitle() {
    return this.title;
  }

  public String getPromotionTypeText() {
    return type == null ? null : type.getLabel();
  }

  /**
   * True for Normal_Gift and Full_Gift only; a null type gives false.
   */
  public boolean isGift() {
    if (type != null && (type == PromotionType.Normal_Gift || type == PromotionType.Full_Gift)) {
      return true;
    }
    return false;
  }

  /**
   * Only an is_valid value of 1 counts as valid.
   */
  public boolean isPromotionValid() {
    return 1 == is_valid;
  }
}
