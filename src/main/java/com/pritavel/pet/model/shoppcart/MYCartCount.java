/*
 * Cart counts kept in boxed Integer fields, so absent values stay null; the getters map null to 0
 * or false.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;

public class MYCartCount extends MYData {
  private static final long serialVersionUID = 5550569126824444823L;
  public Integer totalNum;// 购物车全部商品数量
  public Integer official_count;// 自营数量

  public int getTotalCartCount() {
    return totalNum == null ? 0 : totalNum;
  }

  /**
   * True only when official_count is present and above zero.
   */
  public boolean hasOfficialCount() {
    return official_count == null ? false : official_count > 0;
  }
}
