/*
 * Reply for the collect list: a total, the MYSaleItemInfo entries in sale_items, and an optional
 * passed flag that updateData forwards to CurrentUserApi.
 */
package com.pritavel.shop.api.dto.account;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.api.descriptions.CurrentUserApi;

import java.util.ArrayList;

public class CollectListDTO extends BaseDTO {
  private static final long serialVersionUID = 6991483314059342479L;
  public CollectData content;

  @Override public void updateData() {
    // The inherited update runs before the passed value is stored.
    super.updateData();
    if (content != null && content.passed != null) {
      CurrentUserApi.setAuthPassed(content.passed);
    }
  }

  public static class CollectData extends MYData{
    public int total;
    public ArrayList<MYSaleItemInfo> sale_items;
    /**
     * Boxed, so a missing key stays null and the update is skipped.
     */
    public Integer passed;
  }
}
